/*
 * Checks the withdrawal history screen opened from the wallet: the rows, the summary line,
 * pull-to-refresh and the empty state. The first test creates withdrawals through ApiClient before
 * opening the screen, then adds one more afterwards that only a refresh brings in. Rows are read
 * through a local row helper that binds a fresh holder, and pull triggers the refresh the way a
 * swipe does.
 */
package com.fenvoria.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.ui.wallet.WalletActivity;
import com.fenvoria.app.ui.wallet.WithdrawHistoryActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Instant;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WithdrawHistoryActivityTest extends Harness {

    private static WithdrawHistoryActivity open() {
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.layout_withdraw_history).performClick();
        return next(wallet, WithdrawHistoryActivity.class);
    }

    /**
     * Unlike TabSteps.row, which this hides here, this builds and binds its own holder of view
     * type 0, so any position can be read without being laid out or scrolled to.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(h, position);
        return h.itemView;
    }

    /** Pulls the list down, as a swipe that reaches the refresh threshold does. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in a private field, and
        // setRefreshing(true) alone does not call it, so the test invokes the listener directly
        // after showing the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void listsEveryWithdrawalOverPagesOf20AndRefreshes() throws Exception {
        promoter(1, 9000);                               // 1350.00 withdrawable
        Instant before = Instant.now();
        // 85000 fen is ¥850.00, over 800, so it needs the name and ID; the 21 withdrawals of ¥1.00
        // that follow make 22 rows and ¥871.00 in all.
        ApiClient.withdraw(85000, "alipay", "13812345678", "张三", "11010519491231002X");
        for (int i = 0; i < 21; i++) ApiClient.withdraw(100, "alipay", "13812345678", null, null);
        Instant after = Instant.now();

        WithdrawHistoryActivity history = open();
        RecyclerView list = history.findViewById(R.id.rv_withdraw);
        View root = history.getWindow().getDecorView();
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // 22 is more than one page of 20, so this count shows the list holds more than the first
        // page.
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals("共 22 笔 · 已申请提现 ¥871.00", text(root, R.id.tv_withdraw_summary));

        View newest = row(list, 0), oldest = row(list, 21);
        assertEquals("¥1.00", text(newest, R.id.tv_withdraw_amount));
        assertEquals("审核中", text(newest, R.id.tv_withdraw_status));
        assertEquals("人工打款", text(newest, R.id.tv_withdraw_payout));
        assertEquals(View.GONE, newest.findViewById(R.id.tv_withdraw_remark).getVisibility());
        String meta = text(newest, R.id.tv_withdraw_meta), prefix = "支付宝 · 138****78 · ";
        // Both bounds are formatted to the minute in GMT+8; the fixed-width fields make string
        // order match time order, so the row's time must fall between them.
        assertTrue(meta, meta.startsWith(prefix)
                && meta.substring(prefix.length()).compareTo(gmt8(before, "yyyy-MM-dd HH:mm")) >= 0
                && meta.substring(prefix.length()).compareTo(gmt8(after, "yyyy-MM-dd HH:mm")) <= 0);
        assertEquals("¥850.00", text(oldest, R.id.tv_withdraw_amount));
        assertEquals("代扣个税 ¥10.00，实际到账 ¥840.00", text(oldest, R.id.tv_withdraw_remark));

        // This withdrawal is made after the list has loaded, so it shows only once the pull
        // reloads: 23 rows and ¥873.00.
        ApiClient.withdraw(200, "alipay", "13812345678", null, null);
        SwipeRefreshLayout swipe = history.findViewById(R.id.swipe_refresh);
        pull(swipe);
        waitFor(() -> list.getAdapter().getItemCount() == 23 && !swipe.isRefreshing());
        assertEquals("¥2.00", text(row(list, 0), R.id.tv_withdraw_amount));
        assertEquals("共 23 笔 · 已申请提现 ¥873.00", text(root, R.id.tv_withdraw_summary));
    }

    @Test
    public void showsTheEmptyStateForAUserWithoutWithdrawals() throws Exception {
        signUp(newPhone(), null);
        WithdrawHistoryActivity history = open();
        // A user without withdrawals gets the empty layout once loading has ended.
        waitFor(() -> history.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE
                && history.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("", text(history.getWindow().getDecorView(), R.id.tv_withdraw_summary));
    }
}
