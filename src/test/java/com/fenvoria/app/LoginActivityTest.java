/*
 * Covers LoginActivity in register and login modes, opened from the 我的 header, from the 推客 login
 * card, or directly. Tests set up accounts through signUp, clear the token to be logged out, then
 * fill in fields, tap the action button, and read field errors, toasts and button text.
 * Client-side checks answer at once. Server refusals come back asynchronously, so submitAndWait
 * waits for their toast. mainAfter waits for MainActivity to be started and checks that the token
 * was stored.
 */
package com.fenvoria.app;

import android.content.Context;
import android.widget.EditText;

import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.invite.InviteFragment;
import com.fenvoria.app.ui.mine.LoginActivity;
import com.fenvoria.app.ui.mine.MineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends Harness {

    /** Opens LoginActivity from the 我的 tab's header, in register mode if asked. */
    private LoginActivity openFromMine(boolean register) {
        // The header must read 登录 / 注册 here, which proves the caller cleared the token before
        // opening.
        MainActivity main = start(MainActivity.class);
        MineFragment mine = tab(main, MainActivity.TAB_MINE, MineFragment.class);
        assertEquals("登录 / 注册", text(mine.getView(), R.id.tv_nickname));
        mine.getView().findViewById(R.id.layout_user_header).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        // The activity opens in login mode, and the 注册 tab switches it to register mode.
        if (register) login.findViewById(R.id.tvModeRegister).performClick();
        return login;
    }

    private static void type(LoginActivity login, int id, String value) {
        ((EditText) login.findViewById(id)).setText(value);
    }

    private static String error(LoginActivity login, int id) {
        CharSequence e = ((EditText) login.findViewById(id)).getError();
        // Null means the field has no error, which lets tests tell a passing field from an empty
        // message.
        return e == null ? null : e.toString();
    }

    /** Taps the action button and waits for the server's answer to reset it. */
    private static void submitAndWait(LoginActivity login, String message) {
        login.findViewById(R.id.btnLogin).performClick();
        waitToast(message);
        // The button being enabled again shows that the request finished, not only that its toast
        // appeared.
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
    }

    private static MainActivity mainAfter(LoginActivity login) {
        // Login completes asynchronously, so this polls. peek leaves the intent in place for next
        // to consume.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertNotNull(ApiClient.getToken());
        // The in-memory token must equal the one saved under token in the sj_data preferences.
        assertEquals(ApiClient.getToken(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("sj_data", Context.MODE_PRIVATE).getString("token", null));
        return main;
    }

    @Test
    public void registersWithAnInviteCodeAndOpensMainLoggedIn() throws Exception {
        // This first user only supplies a real invite code. Clearing the token then logs it out
        // before the new phone registers.
        signUp(newPhone(), null);
        String code = inviteCode();
        ApiClient.clearToken();
        String phone = newPhone();

        LoginActivity login = openFromMine(true);
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, "secret1");
        type(login, R.id.etInviteCode, code);
        // The agreement box must be ticked, or the submission stops at a toast.
        login.findViewById(R.id.cbAgree).performClick();
        login.findViewById(R.id.btnLogin).performClick();

        MainActivity main = mainAfter(login);
        MineFragment mine = tab(main, MainActivity.TAB_MINE, MineFragment.class);
        // The nickname becomes the masked phone once the user info loads.
        waitFor(() -> mask(phone).equals(text(mine.getView(), R.id.tv_nickname)));
    }

    @Test
    public void registerRefusesBadFieldsAndShowsTheServersRefusals() throws Exception {
        String taken = newPhone();
        signUp(taken, null);
        ApiClient.clearToken();

        LoginActivity login = openFromMine(true);
        // Ten digits, one short of the eleven required.
        type(login, R.id.etPhone, "1390000123");
        type(login, R.id.etPassword, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入11位手机号", error(login, R.id.etPhone));

        type(login, R.id.etPhone, taken);
        // Six characters long, yet refused as too short, so blanks around the password do not
        // count.
        type(login, R.id.etPassword, " 1234 ");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("密码至少6位", error(login, R.id.etPassword));

        type(login, R.id.etPassword, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        // This is checked only after both fields pass, so the agreement toast comes last among the
        // local checks.
        assertEquals("请先同意隐私协议", toast());

        login.findViewById(R.id.cbAgree).performClick();
        // This phone was registered above, so the server refuses it.
        submitAndWait(login, "该手机号已注册，请直接登录");

        type(login, R.id.etPhone, newPhone());
        // A fresh phone makes the invite code the only thing the server can refuse.
        type(login, R.id.etInviteCode, "IIIIII");
        submitAndWait(login, "邀请码不存在，请检查后重试");
        assertEquals("注册", text(login.getWindow().getDecorView(), R.id.btnLogin));
        // Neither refusal may log the user in or leave register mode.
        assertNull(ApiClient.getToken());
    }

    /** A blank stored token, as a cleared one may be, counts as logged out, so 注册 opens. */
    @Test
    public void aBlankTokenStillLetsTheRegisterTabOpen() {
        // An empty token, not a null one.
        ApiClient.setToken("");
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tvModeRegister).performClick();
        assertEquals("注册", text(login.getWindow().getDecorView(), R.id.btnLogin));
    }

    /** Opened from the 推客 tab's login card this time; a wrong password first, then the right one. */
    @Test
    public void logsInFromTheInviteTabAfterAWrongPassword() throws Exception {
        String phone = newPhone();
        signUp(phone, null);
        ApiClient.clearToken();

        MainActivity main = start(MainActivity.class);
        InviteFragment invite = tab(main, MainActivity.TAB_INVITE, InviteFragment.class);
        // When logged out, the 推客 tab shows its login card instead of team data.
        assertTrue(shows(invite.getView(), "登录后开启推客之旅"));
        tap(invite.getView(), "去登录");
        LoginActivity login = next(main, LoginActivity.class);

        assertEquals("省心寄", text(login.getWindow().getDecorView(), R.id.tvAppName));
        login.findViewById(R.id.tvPrivacyLink).performClick();
        // The privacy link is checked through the toast text it shows.
        assertEquals("https://app.example/api/privacy", toast());

        type(login, R.id.etPhone, phone);
        login.findViewById(R.id.btnLogin).performClick();
        // The phone is filled in but the password is empty, so the password check fires locally.
        assertEquals("请输入密码", error(login, R.id.etPassword));

        type(login, R.id.etPassword, "secret2");
        submitAndWait(login, "密码错误");
        // After the server's 密码错误 the screen stays in login mode for another try.
        assertEquals("登录", text(login.getWindow().getDecorView(), R.id.btnLogin));

        type(login, R.id.etPassword, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        mainAfter(login);
    }
}
