/*
 * Seeds a logged-in user with commissions, a withdrawal, a check-in and a coupon. It then checks
 * the 我的 tab's figures, its links to earnings detail and to the wallet, the feedback and about
 * toasts, and logout. A second test shows that a token the server rejects logs the user out on its
 * own.
 */
package com.fenvoria.app;

import android.view.View;

import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.config.AppConfig;
import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.mine.EarningsDetailActivity;
import com.fenvoria.app.ui.mine.MineFragment;
import com.fenvoria.app.ui.wallet.WalletActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The 我的 tab; its logged-out state is checked where LoginActivityTest opens login from it. */
public class MineFragmentTest extends Harness {

    @Test
    public void showsTheUserOpensItsScreensAndLogsOut() throws Exception {
        JsonObject a = promoter(1, 100);                 // earns 10.00 direct and 5.00 indirect
        // As on the 推客 tab, withdrawing 300 takes ¥3.00 off the ¥15.00 earned, leaving ¥12.00
        // withdrawable.
        ApiClient.withdraw(300, "alipay", "13812345678", null, null);
        ApiClient.completeTask("checkin");               // 10 points
        ApiClient.claimCoupon("exp-new-5");
        String code = inviteCode();

        MainActivity main = start(MainActivity.class);
        View root = tab(main, MainActivity.TAB_MINE, MineFragment.class).getView();
        // The nickname is the masked phone of a, the logged-in user. It appears only after the
        // user info loads, so the later figures are read after it.
        waitFor(() -> mask(a.get("a").getAsString()).equals(text(root, R.id.tv_nickname)));
        assertEquals("推客等级: 普通推客", text(root, R.id.tv_user_level));
        assertEquals("邀请码: " + code, text(root, R.id.tv_invite_code));
        assertEquals("10", text(root, R.id.tv_points));
        // Earnings is the total of both commissions, 10.00 plus 5.00, and withdrawing does not
        // lower it.
        assertEquals("¥15.00", text(root, R.id.tv_earnings));
        assertEquals("¥12.00", text(root, R.id.tv_withdrawable));
        assertEquals("1", text(root, R.id.tv_coupon_count));

        root.findViewById(R.id.layout_earnings).performClick();
        next(main, EarningsDetailActivity.class);
        root.findViewById(R.id.layout_withdrawable).performClick();
        next(main, WalletActivity.class);

        // The feedback and about toasts show texts from the config, which loads asynchronously, so
        // the test waits for about_text first.
        waitFor(() -> !AppConfig.get("about_text", "").isEmpty());
        root.findViewById(R.id.layout_feedback).performClick();
        assertEquals("客服微信：shengxinji_kefu", toast());
        root.findViewById(R.id.layout_about).performClick();
        assertTrue(toast().startsWith("省心寄 v1.0.0：快递比价"));

        // Logout takes effect within the click, so the toast and the reset fields are checked with
        // no wait.
        root.findViewById(R.id.layout_logout).performClick();
        assertEquals("已退出登录", toast());
        assertNull(ApiClient.getToken());
        assertEquals("登录 / 注册", text(root, R.id.tv_nickname));
        assertEquals("¥0.00", text(root, R.id.tv_earnings));
        assertEquals(View.GONE, root.findViewById(R.id.layout_logout).getVisibility());
    }

    @Test
    public void anInvalidTokenLogsOutWithAToast() {
        // The server does not accept this token, and the app must clear it when its request is
        // refused.
        ApiClient.setToken("bad");
        MainActivity main = start(MainActivity.class);
        View root = tab(main, MainActivity.TAB_MINE, MineFragment.class).getView();
        // The expiry toast arrives with the failed reply, so the test waits for it.
        waitToast("登录已过期，请重新登录");
        assertNull(ApiClient.getToken());
        assertEquals("登录 / 注册", text(root, R.id.tv_nickname));
    }
}
