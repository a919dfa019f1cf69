/*
 * Tests the coupon centre reached from 我的. openCentre signs up, opens the 我的 tab, taps 我的优惠券 and
 * waits until the CouponFragment is resumed with its first row laid out; it stores main and mine
 * so a test can go back and read 我的 afterwards. The tests cover a claim and the count it raises,
 * the type tabs, and the watch-ad banner until every ad coupon is taken.
 */
package com.fenvoria.app;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.coupon.CouponFragment;
import com.fenvoria.app.ui.mine.MineFragment;

import org.junit.Test;

import java.time.Duration;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CouponFragmentTest extends Harness {
    private MainActivity main;
    private View mine;

    /** Logs in, opens 我的 and taps 我的优惠券; returns the coupon centre's view once its list is in. */
    private View openCentre() throws Exception {
        signUp(newPhone(), null);
        main = start(MainActivity.class);
        mine = tab(main, MainActivity.TAB_MINE, MineFragment.class).requireView();
        // The logout row only shows once 我的 has rendered a logged-in user, so the coupon tap is
        // not sent to login.
        waitFor(() -> mine.findViewById(R.id.layout_logout).isShown());
        mine.findViewById(R.id.layout_my_coupons).performClick();
        // The centre is added to MainActivity's fragment manager, so it is found there rather than
        // as a new activity.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CouponFragment && f.isResumed()));
        View centre = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CouponFragment).findFirst().get().requireView();
        waitFor(() -> row(centre.findViewById(R.id.rv_coupon_list), 0) != null);
        return centre;
    }

    /** The names of the coupons the list shows. */
    private static String names(View centre) {
        RecyclerView rv = centre.findViewById(R.id.rv_coupon_list);
        // The wait ends on an empty list or a laid-out first row; the names come from child views,
        // so only rows on screen are read.
        waitFor(() -> rv.getAdapter().getItemCount() == 0 || row(rv, 0) != null);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(i > 0 ? "," : "").append(text(rv.getChildAt(i), R.id.tv_coupon_name));
        }
        return sb.toString();
    }

    @Test
    public void claimMarksTheCouponAndBackShowsTheGrownCount() throws Exception {
        View centre = openCentre();
        // A new user starts with no claimed coupons.
        assertEquals("0", text(mine, R.id.tv_coupon_count));
        RecyclerView rv = centre.findViewById(R.id.rv_coupon_list);
        View first = row(rv, 0);
        assertEquals("新人寄件券", text(first, R.id.tv_coupon_name));
        assertEquals("¥5", text(first, R.id.tv_coupon_amount));
        assertEquals("无门槛", text(first, R.id.tv_coupon_min_amount));
        first.findViewById(R.id.btn_claim).performClick();
        // The claim reloads the list, so the first row is looked up again after the toast.
        waitFor(() -> "领取成功！".equals(toast()) && row(rv, 0) != null);
        assertEquals("已领取", text(row(rv, 0), R.id.btn_claim));

        main.onBackPressed();
        // Going back removes the centre, and 我的 shows the count raised by the claim.
        waitFor(() -> "1".equals(text(mine, R.id.tv_coupon_count)));
        assertFalse(centre.isAttachedToWindow());
    }

    @Test
    public void tabsFilterByType() throws Exception {
        View centre = openCentre();
        centre.findViewById(R.id.tab_express).performClick();
        // Each type tab shows two coupons; 全部 then shows all six.
        assertEquals("新人寄件券,快递满50减10", names(centre));
        centre.findViewById(R.id.tab_samecity).performClick();
        assertEquals("同城跑腿立减,同城满40减8", names(centre));
        centre.findViewById(R.id.tab_ad).performClick();
        assertEquals("看广告立减券,广告奖励满30减6", names(centre));
        centre.findViewById(R.id.tab_all).performClick();
        assertEquals(6, ((RecyclerView) centre.findViewById(R.id.rv_coupon_list)).getAdapter().getItemCount());
    }

    @Test
    public void watchAdBannerClaimsTheAdCouponAfterTwoSecondsAndReloads() throws Exception {
        View centre = openCentre();
        centre.findViewById(R.id.tab_ad).performClick();
        centre.findViewById(R.id.btn_ad_reward).performClick();
        // The loading text appears at once on the tap, before the two-second ad wait.
        assertEquals("观看广告中...", text(centre, R.id.tv_loading_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "领取成功！获得广告优惠券".equals(toast()));
        // The reload brings the server's claimed flag for the first ad coupon.
        RecyclerView rv = centre.findViewById(R.id.rv_coupon_list);
        waitFor(() -> row(rv, 0) != null && "已领取".equals(text(row(rv, 0), R.id.btn_claim)));
        assertEquals("看广告立减券", text(row(rv, 0), R.id.tv_coupon_name));
        // Only the first ad coupon is claimed; the second still offers 立即领取.
        assertEquals("立即领取", text(row(rv, 1), R.id.btn_claim));
        assertFalse(centre.findViewById(R.id.loading_overlay).isShown());

        // Once every ad coupon is taken, the banner shows the server's refusal.
        ApiClient.claimCoupon("ad-30-6");
        centre.findViewById(R.id.btn_ad_reward).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "领取失败: 广告奖励券已全部领取".equals(toast()));
    }
}
