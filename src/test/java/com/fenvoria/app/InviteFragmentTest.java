/*
 * Seeds a two-level team, then checks the logged-in 推客 tab: the counts, the commission totals, the
 * team rows, the latest commissions, and the copy, share and 查看全部 actions. Views are found by the
 * text they show rather than by id. Every check waits until the invite code is on screen, which
 * marks the server data as bound.
 */
package com.fenvoria.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.invite.InviteFragment;
import com.fenvoria.app.ui.mine.EarningsDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Instant;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 推客 tab logged in; its logged-out login card is in LoginActivityTest. */
public class InviteFragmentTest extends Harness {

    @Test
    public void showsTheTeamAndItsCommissionsAndSharesTheCode() throws Exception {
        Instant before = Instant.now();
        JsonObject a = promoter(1, 100);                 // earns 10.00 direct and 5.00 indirect
        // Withdrawing 300 takes ¥3.00 off the ¥15.00 earned, which the 累计可提现 ¥12.00 check below
        // relies on.
        ApiClient.withdraw(300, "alipay", "13812345678", null, null);
        String code = inviteCode(), b = mask(a.get("b").getAsString()), c = mask(a.get("c").getAsString());

        MainActivity main = start(MainActivity.class);
        View root = tab(main, MainActivity.TAB_INVITE, InviteFragment.class).getView();
        // The code showing means the user info has arrived.
        waitFor(() -> shows(root, code));

        assertEquals("1", beside(root, "直推", 0));
        assertEquals("1", beside(root, "间推", 0));
        assertEquals("2", beside(root, "团队", 0));
        assertTrue(shows(root, "团队 2 人"));
        // Both commissions were made today, so today's total and this month's total are each the
        // full 10.00 plus 5.00.
        assertEquals("¥ 15.00", beside(root, "今日推客佣金", 1));
        assertEquals("¥ 15.00", beside(root, "本月累计", 1));
        assertTrue(shows(root, "累计可提现 ¥12.00"));
        // Team members, direct ones first, with what each earned the promoter.
        assertEquals("累计¥10.00 · 今日+¥10.00", beside(root, b, 1));
        assertEquals("累计¥5.00 · 今日+¥5.00", beside(root, "[间推] " + c, 1));
        // Latest commissions, newest first.
        View latest = find(root, c + "(间推)");
        assertEquals("+¥5.00", beside(latest, 1));
        // The first 11 characters cover the "MM-dd HH:mm" prefix. It is compared as text against
        // GMT+8 times taken before seeding and taken now.
        String when = beside((View) latest.getParent(), 1), at = when.substring(0, 11);   // GMT+8
        assertTrue(when, when.endsWith(" · 已入账 · 快递寄件") && at.compareTo(gmt8(before, "MM-dd HH:mm")) >= 0
                && at.compareTo(gmt8(Instant.now(), "MM-dd HH:mm")) <= 0);
        // b's name shows in the team list and again in the latest commissions, and the second
        // match is the commission row.
        assertEquals("+¥10.00", beside(all(root, b).get(1), 1));

        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        tap(root, code);
        assertEquals("推广码已复制", toast());
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Overwriting the clip means the next check proves that the 复制推广码 button copied the code,
        // not the earlier tap.
        clipboard.setPrimaryClip(ClipData.newPlainText("x", "x"));
        tap(root, "复制推广码");
        assertEquals("推广码已复制到剪贴板", toast());
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(root, "分享推广链接");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, and that intent's text must carry the code.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("用我的推广码：" + code));

        tap(root, "查看全部 ›");
        next(main, EarningsDetailActivity.class);
    }
}
