/*
 * Phone-and-password sign-in and sign-up screen, with two tabs switching between the modes.
 * onCreate leaves for the main screen at once when ApiClient already holds a token. Otherwise it
 * binds the views, wires the listeners, starts in login mode and loads the site name for the
 * header. The one action button calls attemptLogin or attemptRegister according to isRegisterMode.
 * Each method validates input, disables the button, posts JSON on a new thread, then back on the
 * UI thread either stores the token and opens MainActivity or shows the server message and
 * re-enables the button.
 */
package com.fenvoria.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.fenvoria.app.R;
import com.fenvoria.app.FenvoRiaApp;
import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.config.AppConfig;
import com.fenvoria.app.ui.MainActivity;

/**
 * 登录与注册页
 *
 * <p>对接接口：
 * <ul>
 *   <li>登录：{@code POST /api/user/login}</li>
 *   <li>注册：{@code POST /api/user/register}</li>
 * </ul>
 */
public class LoginActivity extends AppCompatActivity {

    private EditText etPhone, etPassword, etInviteCode;
    private Button btnAction;
    private TextView tvModeLogin, tvModeRegister, tvPrivacyLink;
    private LinearLayout layoutAgreement;
    private CheckBox cbAgree;
    /**
     * Decides which request the action button sends and which label resetButton restores; only
     * updateMode changes it.
     */
    private boolean isRegisterMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // 已登录直接跳主页
        if (!TextUtils.isEmpty(ApiClient.getToken())) {
            // Returns straight after, so no views are bound or listeners set for an activity that
            // is already finishing.
            goMainAndFinish();
            return;
        }

        initViews();
        setupListeners();
        // Must come after initViews, since it sets the tab visuals and hides the invite code and
        // agreement rows through those fields.
        updateMode(false);
        setupBranding();
    }

    /**
     * 品牌文字：默认显示"省心寄"，后台异步拉取 site_name 后刷新
     */
    private void setupBranding() {
        TextView tvAppName = findViewById(R.id.tvAppName);
        if (tvAppName == null) return;
        // 先用当前配置显示
        tvAppName.setText(AppConfig.get("site_name", "省心寄"));
        // 异步拉配置
        new Thread(() -> {
            // A failed config load is ignored; the label is still refreshed, falling back to the
            // default name.
            try { AppConfig.ensureLoaded(); } catch (Exception ignored) {}
            runOnUiThread(() -> tvAppName.setText(
                    AppConfig.get("site_name", "省心寄")));
        }).start();
    }

    private void initViews() {
        etPhone = findViewById(R.id.etPhone);
        etPassword = findViewById(R.id.etPassword);
        etInviteCode = findViewById(R.id.etInviteCode);
        btnAction = findViewById(R.id.btnLogin);
        tvModeLogin = findViewById(R.id.tvModeLogin);
        tvModeRegister = findViewById(R.id.tvModeRegister);
        tvPrivacyLink = findViewById(R.id.tvPrivacyLink);
        layoutAgreement = findViewById(R.id.layoutAgreement);
        cbAgree = findViewById(R.id.cbAgree);
    }

    private void setupListeners() {
        // The mode is read at click time, so a tab switch takes effect on the next tap.
        btnAction.setOnClickListener(v -> {
            if (isRegisterMode) {
                attemptRegister();
            } else {
                attemptLogin();
            }
        });

        tvModeLogin.setOnClickListener(v -> updateMode(false));
        tvModeRegister.setOnClickListener(v -> updateMode(true));
        tvPrivacyLink.setOnClickListener(v ->
                Toast.makeText(this, "https://app.example/api/privacy", Toast.LENGTH_LONG).show());
    }

    private void updateMode(boolean register) {
        // 已登录时禁止切换到注册
        if (register && !TextUtils.isEmpty(ApiClient.getToken())) {
            Toast.makeText(this, "您已登录", Toast.LENGTH_SHORT).show();
            return;
        }

        this.isRegisterMode = register;
        if (register) {
            // The inactive tab gets opaque grey text and no background, while the active tab gets
            // the primary colour and the tag background.
            tvModeLogin.setTextColor(0xFF999999);
            tvModeRegister.setTextColor(getColor(R.color.primary));
            tvModeLogin.setBackground(null);
            tvModeRegister.setBackgroundResource(R.drawable.bg_tag_lowest);

            etInviteCode.setVisibility(View.VISIBLE);
            layoutAgreement.setVisibility(View.VISIBLE);
            btnAction.setText("注册");
            // The six-character minimum in this hint is enforced only in attemptRegister.
            etPassword.setHint("设置密码（至少6位）");
        } else {
            tvModeLogin.setTextColor(getColor(R.color.primary));
            tvModeRegister.setTextColor(0xFF999999);
            tvModeLogin.setBackgroundResource(R.drawable.bg_tag_lowest);
            tvModeRegister.setBackground(null);

            etInviteCode.setVisibility(View.GONE);
            layoutAgreement.setVisibility(View.GONE);
            btnAction.setText("登录");
            etPassword.setHint("请输入密码");
        }
    }

    //  登录 
    private void attemptLogin() {
        String phone = getText(etPhone);
        String password = getText(etPassword);

        // Validation here is by length only: exactly 11 characters after trimming.
        if (phone.length() != 11) {
            etPhone.setError("请输入11位手机号");
            return;
        }
        // Login needs only a non-empty password, since the six-character rule applies to
        // registration.
        if (password.isEmpty()) {
            etPassword.setError("请输入密码");
            return;
        }

        // The button stays disabled during the request so repeated taps send no duplicates.
        // resetButton re-enables it on failure, and on success the activity finishes instead.
        btnAction.setEnabled(false);
        btnAction.setText("登录中...");

        new Thread(() -> {
            try {
                JsonObject data = new JsonObject();
                data.addProperty("phone", phone);
                data.addProperty("password", password);
                JsonObject r = ApiClient.post("/api/user/login", data);
                runOnUiThread(() -> {
                    // Success needs both "success" true and a "token". A success response without
                    // a token takes the failure branch, showing "message" or the default text.
                    if (r.has("success") && r.get("success").getAsBoolean() && r.has("token")) {
                        ApiClient.setToken(r.get("token").getAsString());
                        // userId is optional; when the response lacks it, the stored id is left as
                        // it was.
                        if (r.has("userId"))
                            FenvoRiaApp.getInstance().setUserId(r.get("userId").getAsString());
                        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                        goMainAndFinish();
                    } else {
                        String msg = r.has("message") ? r.get("message").getAsString() : "登录失败";
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        resetButton();
                    }
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    Toast.makeText(this, "网络错误: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    resetButton();
                });
            }
        }).start();
    }

    //  注册 
    private void attemptRegister() {
        String phone = getText(etPhone);
        String password = getText(etPassword);
        // The invite code is optional and added to the request only when it is non-empty after
        // trimming.
        String inviteCode = getText(etInviteCode);

        if (phone.length() != 11) {
            etPhone.setError("请输入11位手机号");
            return;
        }
        if (password.length() < 6) {
            etPassword.setError("密码至少6位");
            return;
        }
        // The agreement box is checked last, after both field checks pass.
        if (!cbAgree.isChecked()) {
            Toast.makeText(this, "请先同意隐私协议", Toast.LENGTH_SHORT).show();
            return;
        }

        btnAction.setEnabled(false);
        btnAction.setText("注册中...");

        new Thread(() -> {
            try {
                JsonObject data = new JsonObject();
                data.addProperty("phone", phone);
                data.addProperty("password", password);
                if (!inviteCode.isEmpty())
                    data.addProperty("inviteCode", inviteCode);

                JsonObject r = ApiClient.post("/api/user/register", data);
                runOnUiThread(() -> {
                    if (r.has("success") && r.get("success").getAsBoolean() && r.has("token")) {
                        ApiClient.setToken(r.get("token").getAsString());
                        if (r.has("userId"))
                            FenvoRiaApp.getInstance().setUserId(r.get("userId").getAsString());
                        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
                        goMainAndFinish();
                    } else {
                        String msg = r.has("message") ? r.get("message").getAsString() : "注册失败";
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        resetButton();
                    }
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    Toast.makeText(this, "网络错误: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    resetButton();
                });
            }
        }).start();
    }

    //  辅助方法 
    private void goMainAndFinish() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with finishAffinity empties the back stack, so Back from the main
        // screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    private void resetButton() {
        btnAction.setEnabled(true);
        // The label follows the current mode, so a failure restores the correct text even after a
        // tab switch.
        btnAction.setText(isRegisterMode ? "注册" : "登录");
    }

    private String getText(EditText et) {
        // Trimmed input means spaces alone count as empty, and passwords are sent without leading
        // or trailing spaces.
        return et.getText() != null ? et.getText().toString().trim() : "";
    }
}
