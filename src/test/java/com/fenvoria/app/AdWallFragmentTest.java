/*
 * Covers the 赚钱 tab for a freshly signed-up user and for a logged-out one. The first test checks
 * in, is refused a second check-in, then watches one video slot and checks the balance, the slot's
 * remaining count and the day's ad progress after each step. The second shows that a logged-out
 * check-in tap opens LoginActivity instead of calling the server.
 */
package com.fenvoria.app;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.adwall.AdWallFragment;
import com.fenvoria.app.ui.mine.LoginActivity;

import org.junit.Test;

import java.time.Duration;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AdWallFragmentTest extends Harness {
    @Test
    public void checkInAwardsOnceAndAVideoAwardsItsRewardAndLowersWhatRemains() throws Exception {
        signUp(newPhone(), null);
        MainActivity main = start(MainActivity.class);
        View earn = tab(main, MainActivity.TAB_EARN, AdWallFragment.class).requireView();
        View checkIn = earn.findViewById(R.id.btnCheckIn);
        // This label only appears once render has the check-in definition with a reward of 10 and
        // its state not yet done, so the tap below acts on loaded data.
        waitFor(() -> text(earn, R.id.btnCheckIn).equals("每日签到 +10 积分"));
        checkIn.performClick();
        // The expected text is the server's "message"; runAction's own fallback would read
        // "签到成功，+10 积分".
        waitFor(() -> "签到成功，获得 10 积分".equals(toast()));
        assertEquals("10", text(earn, R.id.tvPointsBalance));
        assertEquals("今日已签到", text(earn, R.id.btnCheckIn));
        assertFalse(checkIn.isEnabled());
        // A second tap that gets through (performClick ignores the disabled state) is refused.
        checkIn.performClick();
        waitFor(() -> "今日已签到".equals(toast()));
        assertEquals("10", text(earn, R.id.tvPointsBalance));

        RecyclerView videos = earn.findViewById(R.id.rvVideoTasks);
        waitFor(() -> row(videos, 0) != null);
        View slot = row(videos, 0);
        assertEquals("看视频领积分", text(slot, R.id.tvTaskName));
        // 5/5 is the slot's daily limit with nothing watched yet, as the server reports it for
        // this new user.
        assertEquals("今日剩余 5/5 次", text(slot, R.id.tvTaskRemaining));
        slot.findViewById(R.id.btnWatch).performClick();
        // The stand-in ad plays for two seconds on the main looper before the view is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "观看完成，获得 20 积分".equals(toast()));
        waitFor(() -> row(videos, 0) != null);
        // The reload in runAction rebinds the list, so the row is looked up again after it
        // reappears.
        assertEquals("今日剩余 4/5 次", text(row(videos, 0), R.id.tvTaskRemaining));
        // watchingSlotId is cleared in the same main-thread post that renders, and 4 remain, so
        // the button is back to 去观看.
        assertEquals("去观看", text(row(videos, 0), R.id.btnWatch));
        assertEquals("30", text(earn, R.id.tvPointsBalance));
        // 8 is the wall's dailyAdLimit, or the sum of the slots' daily limits when the wall sends
        // none; one video counts toward it.
        assertEquals("今日已看 1/8", text(earn, R.id.tvAdProgress));
    }

    @Test
    public void loggedOutCheckInOpensLogin() {
        MainActivity main = start(MainActivity.class);
        View earn = tab(main, MainActivity.TAB_EARN, AdWallFragment.class).requireView();
        // This text only shows after a render with loggedIn false, so the first load has finished
        // before the tap.
        waitFor(() -> text(earn, R.id.tvHistoryEmpty).equals("登录后查看积分明细"));
        earn.findViewById(R.id.btnCheckIn).performClick();
        next(main, LoginActivity.class);
    }
}
