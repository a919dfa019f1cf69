/*
 * Shows a withdrawal form: it loads the withdraw settings and the affiliate balance off the main
 * thread, renders limits and payout methods, and sends a withdrawal request after local checks.
 * onCreate wires the views and listeners, then calls loadSettings. Both requests run on the
 * single-thread executor, and their results are posted back through mainHandler to fill the fields
 * and call render. Each edit to the amount runs refreshTaxPreview, which uses calcTaxFen to show
 * the tax and the real-name fields. submit repeats those rules, calls ApiClient.withdraw on the
 * executor and posts the outcome. All money is held as long fen, 1/100 yuan.
 */
package com.fenvoria.app.ui.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.fenvoria.app.R;
import com.fenvoria.app.api.ApiClient;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WithdrawActivity extends AppCompatActivity {

    /**
     * One worker thread, so the settings load and any later withdrawal call run one at a time, in
     * the order they are queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Worker tasks post every view update through this handler, since views may only be touched on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TextView tvBalance, tvPeriod, tvAll, tvActual, tvNote;
    private TextView tvAccountLabel, tvCheckAlipay, tvCheckWechat, tvWechatDesc;
    private EditText etAmount, etAccount, etRealname, etIdcard;
    private View layoutMethodAlipay, layoutMethodWechat, layoutAccount, layoutRealname;
    private Button btnSubmit;

    /**
     * balanceFen stays 0 until loadSettings fills it, so before that submit rejects every positive
     * amount as over the balance.
     */
    private long balanceFen = 0;
    /**
     * minFen is used for comparisons and minYuan for display; they start as 100 fen and 1 yuan and
     * are changed together.
     */
    private long minFen = 100;
    private double minYuan = 1d;
    private boolean periodOpen = true;
    private String periodNote = "";
    private String taxNote = "";
    private boolean withdrawDisabled = false;
    private boolean wechatBound = false;
    /**
     * Holds either "alipay" or "wechat"; selectMethod refuses "wechat" while WeChat is not bound.
     */
    private String method = "alipay";
    /**
     * Blocks double taps on submit; it is reset only on failure, because success closes the
     * screen.
     */
    private boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        tvBalance = findViewById(R.id.tv_withdraw_balance);
        tvPeriod = findViewById(R.id.tv_withdraw_period);
        tvAll = findViewById(R.id.tv_all);
        tvActual = findViewById(R.id.tv_withdraw_actual);
        tvNote = findViewById(R.id.tv_withdraw_note);
        tvAccountLabel = findViewById(R.id.tv_account_label);
        tvCheckAlipay = findViewById(R.id.tv_check_alipay);
        tvCheckWechat = findViewById(R.id.tv_check_wechat);
        tvWechatDesc = findViewById(R.id.tv_wechat_desc);
        etAmount = findViewById(R.id.et_amount);
        etAccount = findViewById(R.id.et_account);
        etRealname = findViewById(R.id.et_realname);
        etIdcard = findViewById(R.id.et_idcard);
        layoutMethodAlipay = findViewById(R.id.layout_method_alipay);
        layoutMethodWechat = findViewById(R.id.layout_method_wechat);
        layoutAccount = findViewById(R.id.layout_account);
        layoutRealname = findViewById(R.id.layout_realname);
        btnSubmit = findViewById(R.id.btn_submit);

        View btnBack = findViewById(R.id.btn_back);
        if (btnBack != null) btnBack.setOnClickListener(v -> finish());

        // Fills in the whole balance with two decimals, e.g. 12345 fen becomes "123.45", and moves
        // the cursor to the end; setting the text also fires the watcher, so the tax preview
        // updates.
        tvAll.setOnClickListener(v -> {
            if (balanceFen > 0) {
                etAmount.setText(String.format(Locale.CHINA, "%.2f", balanceFen / 100.0));
                etAmount.setSelection(etAmount.getText().length());
            }
        });

        layoutMethodAlipay.setOnClickListener(v -> selectMethod("alipay"));
        layoutMethodWechat.setOnClickListener(v -> selectMethod("wechat"));

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
            // The preview is recomputed on every edit, so the real-name fields appear as soon as
            // the amount becomes taxable.
            @Override public void afterTextChanged(Editable s) { refreshTaxPreview(); }
        });

        btnSubmit.setOnClickListener(v -> submit());

        // Called after all listeners are set, so render works on a fully wired screen.
        loadSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but lets a queued or running one finish; their posted
        // callbacks check isFinishing first.
        executor.shutdown();
    }

    private void loadSettings() {
        // Without a token the screen closes at once and no request is made.
        if (ApiClient.getToken() == null) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            finish(); return;
        }
        executor.execute(() -> {
            JsonObject settings = null;
            JsonObject affiliate = null;
            // Each call is caught on its own, so one failing request still lets the other's data
            // be used; a failed call leaves its object null and the defaults stand.
            try { settings = unwrap(ApiClient.getWithdrawSettings()); } catch (Throwable ignore) {}
            try { affiliate = unwrap(ApiClient.getAffiliateInfo()); } catch (Throwable ignore) {}

            final JsonObject fs = settings;
            final JsonObject fa = affiliate;
            mainHandler.post(() -> {
                // The screen may have closed while the requests ran, and then nothing is applied.
                if (isFinishing()) return;
                if (fa != null) {
                    balanceFen = getLong(fa, "withdrawable");
                    // If withdrawable is missing or null, totalEarning is shown and used as the
                    // balance instead; a real 0 stays 0.
                    if (!fa.has("withdrawable") || fa.get("withdrawable").isJsonNull()) balanceFen = getLong(fa, "totalEarning");
                }
                if (fs != null) {
                    double min = getDouble(fs, "minYuan");
                    // Only a positive minimum replaces the default; e.g. 0.5 gives minFen 50,
                    // while 0 or a missing key keeps 1 yuan.
                    if (min > 0) { minYuan = min; minFen = Math.round(min * 100); }
                    // A missing or null periodOpen counts as open; only a value that reads as
                    // false closes the period.
                    periodOpen = !fs.has("periodOpen") || fs.get("periodOpen").isJsonNull() || getBool(fs, "periodOpen");
                    periodNote = getStr(fs, "periodNote");
                    taxNote = getStr(fs, "taxNote");
                    wechatBound = getBool(fs, "wechatBound");
                    if (fs.has("withdrawDisabled") && !fs.get("withdrawDisabled").isJsonNull())
                        withdrawDisabled = getBool(fs, "withdrawDisabled");
                }
                // render runs even when both requests failed, and then shows the defaults.
                render();
            });
        });
    }

    private void render() {
        tvBalance.setText("可提现 ¥" + String.format(Locale.CHINA, "%.2f", balanceFen / 100.0));
        // The banner needs both a closed period and a note; a closed period without a note shows
        // no banner, but submit still refuses.
        if (!periodOpen && !TextUtils.isEmpty(periodNote)) {
            tvPeriod.setVisibility(View.VISIBLE);
            tvPeriod.setText("⚠ " + periodNote + "，当前暂不可提现");
        } else {
            tvPeriod.setVisibility(View.GONE);
        }
        // When WeChat is not bound, its option is dimmed but still clickable, and selectMethod
        // shows the refusal toast.
        if (wechatBound) {
            tvWechatDesc.setText("使用已绑定的微信（无需填写账号）");
            layoutMethodWechat.setAlpha(1f);
        } else {
            tvWechatDesc.setText("当前账号未绑定微信，请使用支付宝");
            layoutMethodWechat.setAlpha(0.45f);
        }
        StringBuilder note = new StringBuilder();
        note.append("· 最低提现 ").append(fmtYuan(minYuan)).append(" 元\n");
        if (!TextUtils.isEmpty(taxNote)) note.append("· ").append(taxNote).append("\n");
        note.append("· 打款方式：人工审核打款，审核通过后 1-3 个工作日到账");
        tvNote.setText(note.toString());

        // render can only disable the submit button; nothing in it turns the button back on.
        applyMethodUi();
        if (withdrawDisabled) {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_disabled);
            btnSubmit.setText("提现已关闭");
        }
    }

    private void selectMethod(String m) {
        if ("wechat".equals(m) && !wechatBound) {
            Toast.makeText(this, "当前账号未绑定微信，请先用支付宝提现", Toast.LENGTH_SHORT).show();
            return;
        }
        method = m;
        applyMethodUi();
    }

    private void applyMethodUi() {
        boolean ali = "alipay".equals(method);
        tvCheckAlipay.setVisibility(ali ? View.VISIBLE : View.INVISIBLE);
        tvCheckWechat.setVisibility(ali ? View.INVISIBLE : View.VISIBLE);
        layoutMethodAlipay.setBackgroundResource(ali ? R.drawable.bg_card_stroke_orange : R.drawable.bg_card_gray);
        layoutMethodWechat.setBackgroundResource(ali ? R.drawable.bg_card_gray : R.drawable.bg_card_stroke_orange);
        if (ali) {
            layoutAccount.setVisibility(View.VISIBLE);
            tvAccountLabel.setText("支付宝账号");
            etAccount.setHint("手机号 / 邮箱");
        } else {
            // With WeChat the account row is hidden, and submit then sends an empty account
            // string.
            layoutAccount.setVisibility(View.GONE);
        }
    }

    /** 单笔 800 元以内免税；800~4000 对超出 800 的部分按 20%；超过 4000 有效税率 16% */
    private long calcTaxFen(long fen) {
        // Works in yuan and rounds back to fen. 100000 fen is 1000 yuan, taxed (1000-800)*0.2 =
        // 40, returned as 4000; 500000 fen is 5000 yuan, taxed 5000*0.8*0.2 = 800, returned as
        // 80000. Both bands give 640 at exactly 4000 yuan, so the tax has no jump at that
        // boundary.
        double n = fen / 100.0;
        double tax;
        if (n <= 800) tax = 0;
        else if (n <= 4000) tax = (n - 800) * 0.20;
        else tax = n * 0.8 * 0.20;
        return Math.round(tax * 100);
    }

    /**
     * Blank, unparsable, zero and negative input all give 0, which callers treat as no amount;
     * other input is rounded to the nearest fen, e.g. "12.3" gives 1230.
     */
    private long currentAmountFen() {
        String s = etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(s)) return 0;
        try {
            double v = Double.parseDouble(s);
            return v <= 0 ? 0 : Math.round(v * 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void refreshTaxPreview() {
        long amount = currentAmountFen();
        long tax = calcTaxFen(amount);
        // The real-name row is shown exactly when the tax is positive, the same test submit uses
        // to require name and ID, i.e. above 800 yuan.
        if (tax > 0) {
            layoutRealname.setVisibility(View.VISIBLE);
            tvActual.setVisibility(View.VISIBLE);
            // E.g. 100000 fen with 4000 fen of tax shows 40.00 withheld and 960.00 received.
            tvActual.setText("将代扣个税 ¥" + String.format(Locale.CHINA, "%.2f", tax / 100.0)
                    + "，实际到账 ¥" + String.format(Locale.CHINA, "%.2f", (amount - tax) / 100.0));
        } else {
            layoutRealname.setVisibility(View.GONE);
            tvActual.setVisibility(View.GONE);
        }
    }

    private void submit() {
        // The checks run in a fixed order, and the first one that fails shows its toast and
        // returns without a request.
        if (submitting) return;
        if (withdrawDisabled) {
            Toast.makeText(this, "该账号提现功能已关闭，请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!periodOpen) {
            Toast.makeText(this, TextUtils.isEmpty(periodNote) ? "当前不在提现时间" : periodNote, Toast.LENGTH_SHORT).show();
            return;
        }
        long amount = currentAmountFen();
        if (amount <= 0) { Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show(); return; }
        // Compared in fen against the minimum from settings, e.g. 0.99 yuan gives 99 fen, which is
        // below the default 100.
        if (amount < minFen) {
            Toast.makeText(this, "最低提现 " + fmtYuan(minYuan) + " 元", Toast.LENGTH_SHORT).show();
            return;
        }
        if (amount > balanceFen) {
            Toast.makeText(this, "提现金额超过可提现余额", Toast.LENGTH_SHORT).show();
            return;
        }
        String account = "";
        if ("alipay".equals(method)) {
            account = etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)) { Toast.makeText(this, "请填写支付宝账号", Toast.LENGTH_SHORT).show(); return; }
        }
        String realname = "", idCard = "";
        // This is the same threshold as the preview; when no tax is due, name and ID are sent as
        // empty strings.
        if (calcTaxFen(amount) > 0) {
            realname = etRealname.getText().toString().trim();
            idCard = etIdcard.getText().toString().trim();
            if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(idCard)) {
                Toast.makeText(this, "单笔超过 800 元需填写姓名与身份证号（用于代扣个税）", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The flag and the button are locked before the hand-off, so a second tap cannot queue
        // another request.
        submitting = true;
        btnSubmit.setEnabled(false);
        btnSubmit.setText("提交中...");
        final String fAccount = account, fRealname = realname, fIdCard = idCard;
        executor.execute(() -> {
            try {
                JsonObject result = ApiClient.withdraw(amount, method, fAccount, fRealname, fIdCard);
                // The server's message is used when present; a null result or a missing or null
                // message falls back to the default text.
                String msg = result != null && result.has("message") && !result.get("message").isJsonNull()
                        ? result.get("message").getAsString() : "提现申请已提交";
                mainHandler.post(() -> {
                    if (isFinishing()) return;
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                    finish();
                });
            } catch (ApiClient.ApiException e) {
                mainHandler.post(() -> {
                    if (isFinishing()) return;
                    submitting = false;
                    btnSubmit.setEnabled(true);
                    btnSubmit.setText("确认提现");
                    Toast.makeText(this, "提现失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
                });
            } catch (Throwable t) {
                mainHandler.post(() -> {
                    if (isFinishing()) return;
                    submitting = false;
                    btnSubmit.setEnabled(true);
                    btnSubmit.setText("确认提现");
                    Toast.makeText(this, "提现失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    private String fmtYuan(double y) {
        // Whole values drop the decimal part, so 1.0 shows "1" while 1.5 shows "1.5".
        long v = (long) y;
        return y == v ? String.valueOf(v) : String.valueOf(y);
    }

    private JsonObject unwrap(JsonObject o) {
        if (o == null) return null;
        // When the response nests its payload in a "data" object, that inner object is returned;
        // otherwise the response itself is used.
        if (o.has("data") && o.get("data").isJsonObject()) return o.getAsJsonObject("data");
        return o;
    }

    /**
     * Each getter returns a default ("", 0 or false) for a null object, a missing key, a JSON null
     * or a value of the wrong type, so callers never see an exception.
     */
    private String getStr(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        try { return o.get(key).getAsString(); } catch (Exception e) { return ""; }
    }
    private long getLong(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return 0;
        try { return o.get(key).getAsLong(); } catch (Exception e) { return 0; }
    }
    private double getDouble(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return 0;
        try { return o.get(key).getAsDouble(); } catch (Exception e) { return 0; }
    }
    private boolean getBool(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return false;
        try { return o.get(key).getAsBoolean(); } catch (Exception e) { return false; }
    }
}
