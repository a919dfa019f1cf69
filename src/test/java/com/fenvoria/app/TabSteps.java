package com.fenvoria.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.mine.MineFragment;
import com.fenvoria.app.ui.wallet.WalletActivity;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.fenvoria.app.Harness.*;

/** Steps the tab tests share: a promoter with a team, the wallet, list rows, finding and tapping text. */
final class TabSteps {
    private TabSteps() {}

    /**
     * Registers a promoter, a direct member who orders {@code orders} times at {@code price} and
     * then an indirect member who orders once at half of it; leaves the promoter logged in. The
     * result is the promoter's register answer plus the three phones as "a", "b" and "c".
     */
    static JsonObject promoter(int orders, double price) throws Exception {
        String p = newPhone(), b = newPhone(), c = newPhone();
        JsonObject a = signUp(p, null);
        signUp(b, inviteCode());
        for (int i = 0; i < orders; i++) order(price);
        signUp(c, inviteCode());
        order(price / 2);
        ApiClient.setToken(a.get("token").getAsString());
        FenvoRiaApp.getInstance().setUserId(a.get("userId").getAsString());
        a.addProperty("a", p);
        a.addProperty("b", b);
        a.addProperty("c", c);
        return a;
    }

    /** The laid-out row at this adapter position, or null while it is not laid out. */
    static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Opens the wallet from the 我的 tab's 可提现 and waits for its rules. */
    static WalletActivity wallet() {
        MainActivity main = start(MainActivity.class);
        tab(main, MainActivity.TAB_MINE, MineFragment.class).getView().findViewById(R.id.layout_withdrawable).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        waitFor(() -> !text(wallet.getWindow().getDecorView(), R.id.tv_wallet_note).isEmpty());
        return wallet;
    }

    /** The shown TextViews below root with exactly this text, in layout order. */
    static List<TextView> all(View root, String text) {
        List<TextView> hits = new ArrayList<>();
        if (!root.isShown()) return hits;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) hits.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) hits.addAll(all(((ViewGroup) root).getChildAt(i), text));
        }
        return hits;
    }

    static TextView find(View root, String text) {
        List<TextView> hits = all(root, text);
        return hits.isEmpty() ? null : hits.get(0);
    }

    /** The text of the index-th child of the view's parent. */
    static String beside(View v, int index) {
        return ((TextView) ((ViewGroup) v.getParent()).getChildAt(index)).getText().toString();
    }

    static String beside(View root, String label, int index) {
        return beside(find(root, label), index);
    }

    /** Taps the text, or the nearest enclosing view that reacts to taps. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    static String mask(String phone) { return phone.substring(0, 3) + "****" + phone.substring(7); }

    /** A moment as the screens show it: China time, GMT+8. */
    static String gmt8(Instant t, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(Date.from(t));
    }
}
