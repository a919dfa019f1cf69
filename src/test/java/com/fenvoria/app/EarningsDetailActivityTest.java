/*
 * Drives the earnings detail screen against the server. A test seeds commissions or a bare user,
 * opens the screen by tapping 累计收益 on the 我的 tab, and waits on the main looper for the list or the
 * empty state. It then checks the bound rows. Rows are bound into detached holders, so any
 * position can be read whether or not it is laid out.
 */
package com.fenvoria.app;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.mine.EarningsDetailActivity;
import com.fenvoria.app.ui.mine.MineFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Instant;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EarningsDetailActivityTest extends Harness {

    /** Opens the detail from the 我的 tab's 累计收益. */
    private static EarningsDetailActivity open() {
        // start has already run the activity through setup, so the tab bar exists before tab
        // selects 我的.
        MainActivity main = start(MainActivity.class);
        tab(main, MainActivity.TAB_MINE, MineFragment.class).getView().findViewById(R.id.layout_earnings).performClick();
        return next(main, EarningsDetailActivity.class);
    }

    /** Binds the row at position into a fresh holder and returns its view. */
    private static View row(RecyclerView list, int position) {
        // Each call makes a fresh holder, so an earlier binding never leaks into the returned
        // view.
        RecyclerView.ViewHolder h = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(h, position);
        return h.itemView;
    }

    @Test
    public void listsEveryCommissionOverPagesOf20() throws Exception {
        // before and after bracket the moment the commissions are created, so the newest row's
        // time must fall between them.
        Instant before = Instant.now();
        JsonObject a = promoter(25, 10);                 // 25 direct rows of 1.00, then one indirect of 0.50
        Instant after = Instant.now();

        EarningsDetailActivity detail = open();
        RecyclerView list = detail.findViewById(R.id.rv_earnings_detail);
        waitFor(() -> list.getAdapter().getItemCount() > 0);   // all pages arrive in one update
        // 25 direct rows plus 1 indirect row give 26, which is more than one page of 20, so this
        // count proves the second page was fetched as well.
        assertEquals(26, list.getAdapter().getItemCount());

        // Position 0 is the newest row, the indirect commission made last; position 25 is the
        // oldest direct one.
        View newest = row(list, 0), oldest = row(list, 25);
        assertEquals("间推佣金", text(newest, R.id.tv_earning_type));
        assertEquals(mask(a.get("c").getAsString()), text(newest, R.id.tv_earning_username));
        assertEquals("+0.50", text(newest, R.id.tv_earning_amount));
        assertEquals("直推佣金", text(oldest, R.id.tv_earning_type));
        assertEquals("+1.00", text(oldest, R.id.tv_earning_amount));
        assertEquals(ContextCompat.getColor(detail, R.color.success),
                ((TextView) oldest.findViewById(R.id.tv_earning_amount)).getCurrentTextColor());
        String time = text(newest, R.id.tv_earning_time);
        // Both sides are zero-padded, fixed-width strings, so comparing them as text orders them
        // as times. Minute precision lets a row made within the same minute as before or after
        // still pass.
        assertTrue(time, time.compareTo(gmt8(before, "yyyy-MM-dd HH:mm")) >= 0
                && time.compareTo(gmt8(after, "yyyy-MM-dd HH:mm")) <= 0);
    }

    @Test
    public void showsTheEmptyStateForAUserWithoutCommissions() throws Exception {
        // A fresh phone with no invite code yields a user who has earned nothing.
        signUp(newPhone(), null);
        EarningsDetailActivity detail = open();
        waitFor(() -> detail.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        // The spinner must be hidden once the empty state shows, not left running.
        assertEquals(View.GONE, detail.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.rv_earnings_detail)).getAdapter().getItemCount());
    }
}
