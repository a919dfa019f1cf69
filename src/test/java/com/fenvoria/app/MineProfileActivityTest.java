/*
 * Seeds the same user data as the 我的 tab test and opens MineProfileActivity through the 比价 header
 * button, which reads 我的 once logged in. It checks the profile figures against that data, then
 * logs out from the profile. Logging out there must clear the token and close the screen.
 */
package com.fenvoria.app;

import android.view.View;

import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.home.HomeFragment;
import com.fenvoria.app.ui.mine.MineProfileActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MineProfileActivityTest extends Harness {

    /** Opened from the 比价 header's 我的 button. */
    @Test
    public void showsTheUserAndLogoutClosesIt() throws Exception {
        JsonObject a = promoter(1, 100);                 // earns 10.00 direct and 5.00 indirect
        ApiClient.completeTask("checkin");               // 10 points
        ApiClient.claimCoupon("exp-new-5");
        String code = inviteCode();

        MainActivity main = start(MainActivity.class);
        View home = tab(main, MainActivity.TAB_HOME, HomeFragment.class).getView();
        assertEquals("我的", text(home, R.id.tvLoginBtn));
        home.findViewById(R.id.tvLoginBtn).performClick();
        MineProfileActivity profile = next(main, MineProfileActivity.class);
        View root = profile.getWindow().getDecorView();

        // The nickname shows once the user info has loaded, and the other fields are read only
        // after that.
        waitFor(() -> mask(a.get("a").getAsString()).equals(text(root, R.id.tvNickname)));
        assertEquals("邀请码: " + code, text(root, R.id.tvInviteCode));
        assertEquals("10", text(root, R.id.tvPoints));
        // ¥15.00 is the 10.00 direct and 5.00 indirect commissions together.
        assertEquals("¥15.00", text(root, R.id.tvEarnings));
        assertEquals("1", text(root, R.id.tvCoupons));

        root.findViewById(R.id.layoutLogout).performClick();
        assertEquals("已退出登录", toast());
        assertNull(ApiClient.getToken());
        // Finishing is checked right after the click, so logout must close the screen within it.
        assertTrue(profile.isFinishing());
    }
}
