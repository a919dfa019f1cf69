/*
 * Tests the wallet screen and the withdraw form opened from it. Each test first builds a team with
 * promoter, which leaves the promoter logged in with commission from one direct and one indirect
 * order. Some tests then call ApiClient directly to withdraw or earn points before opening the
 * screens, so the screens must show what the server now holds. The withdraw helper opens the form
 * and waits for its settings, and refused submits and asserts the toast and that the form stays
 * open.
 */
package com.fenvoria.app;

import android.view.View;
import android.widget.EditText;

import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.ui.wallet.WalletActivity;
import com.fenvoria.app.ui.wallet.WithdrawActivity;

import org.junit.Test;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet and the withdraw form, reached from the 我的 tab's 可提现. */
public class WalletTest extends Harness {

    /** Opens the withdraw form from the wallet and waits for its settings and balance. */
    private static WithdrawActivity withdraw(WalletActivity wallet) {
        wallet.findViewById(R.id.btn_goto_withdraw).performClick();
        WithdrawActivity form = next(wallet, WithdrawActivity.class);
        waitFor(() -> !text(form.getWindow().getDecorView(), R.id.tv_withdraw_note).isEmpty());
        return form;
    }

    /**
     * A method named type declared here hides the statically imported TabSteps.type throughout
     * this class, so every type call in this file takes the activity.
     */
    private static void type(WithdrawActivity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    private static void refused(WithdrawActivity form, String message) {
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(message, toast());
        // A refused submit must leave the form open, while a successful one finishes it.
        assertFalse(form.isFinishing());
    }

    @Test
    public void walletShowsBalancesPointsAndTheWithdrawRules() throws Exception {
        promoter(1, 100);                                // earns 10.00 direct and 5.00 indirect
        // The amount is in fen: 300 takes ¥3.00 off the ¥15.00 earned, leaving the ¥12.00 asserted
        // below, while the total earned stays ¥15.00.
        ApiClient.withdraw(300, "alipay", "13812345678", null, null);
        ApiClient.completeTask("checkin");               // 10 points

        View root = wallet().getWindow().getDecorView();
        assertEquals("¥12.00", text(root, R.id.tv_wallet_withdrawable));
        assertEquals("¥15.00", text(root, R.id.tv_wallet_total));
        assertEquals("10", text(root, R.id.tv_wallet_coins));
        assertEquals("本账号为人工审核打款，审核通过后由财务线下打款", text(root, R.id.tv_wallet_mode_hint));
        String note = text(root, R.id.tv_wallet_note);
        assertTrue(note, note.contains("· 最低提现 1 元\n· 每周一至周日均可申请提现（当前可提现）\n"
                + "· 单笔超过 800 元按劳务报酬代扣个人所得税\n"));
    }

    /** A balance withdrawn in full reads 0, not the total earnings, in the wallet and the form. */
    @Test
    public void aFullyWithdrawnBalanceShowsZero() throws Exception {
        promoter(1, 100);                                // earns 15.00 in all
        ApiClient.withdraw(1500, "alipay", "13812345678", null, null);
        WalletActivity wallet = wallet();
        assertEquals("¥0.00", text(wallet.getWindow().getDecorView(), R.id.tv_wallet_withdrawable));
        assertEquals("可提现 ¥0.00", text(withdraw(wallet).getWindow().getDecorView(), R.id.tv_withdraw_balance));
    }

    @Test
    public void withdrawsPartOfTheBalanceWithTaxAndTheBalanceDrops() throws Exception {
        promoter(1, 9000);                               // earns 900.00 direct and 450.00 indirect
        WalletActivity wallet = wallet();
        WithdrawActivity form = withdraw(wallet);
        View root = form.getWindow().getDecorView();
        assertEquals("可提现 ¥1350.00", text(root, R.id.tv_withdraw_balance));

        form.findViewById(R.id.tv_all).performClick();
        assertEquals("1350.00", text(root, R.id.et_amount));
        form.findViewById(R.id.layout_method_wechat).performClick();
        assertEquals("当前账号未绑定微信，请先用支付宝提现", toast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_check_alipay).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_account).getVisibility());

        type(form, R.id.et_amount, "850");
        // 850 is over the 800 limit, so the name and ID fields appear; the tax is 20% of the 50
        // above 800, ¥10.00, leaving ¥840.00.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_realname).getVisibility());
        assertEquals("将代扣个税 ¥10.00，实际到账 ¥840.00", text(root, R.id.tv_withdraw_actual));
        type(form, R.id.et_account, "13812345678");
        type(form, R.id.et_realname, "张三");
        type(form, R.id.et_idcard, "11010519491231002X");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("提现申请已提交，审核通过后 1-3 个工作日到账，代扣个税 ¥10.00，预计到账 ¥840.00", toast());

        // The full 850 leaves the balance, not just the 840 paid out: 1350 − 850 = 500.
        assertEquals("可提现 ¥500.00", text(withdraw(wallet).getWindow().getDecorView(), R.id.tv_withdraw_balance));
    }

    @Test
    public void withdrawRefusesBadInputAndPreviewsTaxByItsBands() throws Exception {
        promoter(1, 9000);
        WithdrawActivity form = withdraw(wallet());
        View root = form.getWindow().getDecorView();

        // The band is inclusive: exactly 800 withholds nothing, so neither the name fields nor the
        // preview show.
        type(form, R.id.et_amount, "800");
        assertEquals(View.GONE, form.findViewById(R.id.layout_realname).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.tv_withdraw_actual).getVisibility());
        type(form, R.id.et_amount, "5000");
        // Above 4000 the rate is 16% of the whole amount: 5000 × 0.16 = 800, leaving 4200.
        assertEquals("将代扣个税 ¥800.00，实际到账 ¥4200.00", text(root, R.id.tv_withdraw_actual));

        // Each refusal below isolates one check by satisfying the ones before it: empty amount,
        // below the minimum, one fen over the 1350.00 balance, missing account, then missing tax
        // details.
        type(form, R.id.et_amount, "");
        refused(form, "请输入提现金额");
        type(form, R.id.et_amount, "0.5");
        refused(form, "最低提现 1 元");
        type(form, R.id.et_amount, "1350.01");
        refused(form, "提现金额超过可提现余额");
        type(form, R.id.et_amount, "5");
        refused(form, "请填写支付宝账号");
        type(form, R.id.et_account, "13812345678");
        type(form, R.id.et_amount, "850");
        refused(form, "单笔超过 800 元需填写姓名与身份证号（用于代扣个税）");
        type(form, R.id.et_realname, "张三");
        // A name without an ID number is still refused.
        refused(form, "单笔超过 800 元需填写姓名与身份证号（用于代扣个税）");
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
    }
}
