/*
 * Shows the wallet screen: each time the screen resumes with a login token, it fetches affiliate
 * info, withdraw settings and points on one background thread, then posts the results to the main
 * thread to fill the balance card, mode hint, withdraw button and rules note. The fields
 * withdrawableFen, withdrawDisabled and withdrawMode are written by bind and read by openWithdraw,
 * so the button's check follows the last load that finished. Each fetch fails to null on its own,
 * and a missing or malformed JSON field falls back to zero, empty text or false through the get
 * helpers. Amounts arrive in fen and are shown as yuan.
 */
package com.fenvoria.app.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.fenvoria.app.R;
import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.ui.mine.EarningsDetailActivity;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 我的钱包页：
 *   - 顶部卡：可提现金额 / 累计收益 / 积分 + "立即提现"
 *   - 快捷入口：提现记录 / 收益明细 / 我的团队
 *   - 底部规则：最低提现 / 提现时段 / 税费说明 / 不可撤销提示
 */
public class WalletActivity extends AppCompatActivity {

    private TextView tvWithdrawable, tvTotal, tvCoins, tvModeHint, tvNote;
    private View layoutWithdrawHistory, layoutEarningsDetail, layoutTeam;
    private Button btnGotoWithdraw;

    /**
     * One worker thread runs loads in the order they were submitted, so repeated resumes queue
     * their loads instead of overlapping them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ── 可提现数据 ──────────────────────────────────────────
    private long withdrawableFen = 0L;
    /**
     * Both flags outlive a single load: bind overwrites them only when a response carries a
     * non-null value, so a key dropped from a later response keeps the earlier value.
     */
    private boolean withdrawDisabled = false;
    /**
     * Only the value "manual" changes the hint; "auto" and any other string show no hint.
     */
    private String withdrawMode = "auto";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        tvWithdrawable = findViewById(R.id.tv_wallet_withdrawable);
        tvTotal = findViewById(R.id.tv_wallet_total);
        tvCoins = findViewById(R.id.tv_wallet_coins);
        tvModeHint = findViewById(R.id.tv_wallet_mode_hint);
        tvNote = findViewById(R.id.tv_wallet_note);

        btnGotoWithdraw = findViewById(R.id.btn_goto_withdraw);
        layoutWithdrawHistory = findViewById(R.id.layout_withdraw_history);
        layoutEarningsDetail = findViewById(R.id.layout_earnings_detail);
        layoutTeam = findViewById(R.id.layout_team);

        View btnBack = findViewById(R.id.btn_back);
        if (btnBack != null) btnBack.setOnClickListener(v -> finish());

        btnGotoWithdraw.setOnClickListener(v -> openWithdraw());
        layoutWithdrawHistory.setOnClickListener(v ->
                startActivity(new Intent(this, WithdrawHistoryActivity.class)));
        layoutEarningsDetail.setOnClickListener(v ->
                startActivity(new Intent(this, EarningsDetailActivity.class)));
        layoutTeam.setOnClickListener(v -> {
            // 团队入口：提示到「邀请」页查看，并关闭当前页
            Toast.makeText(this, "我的团队在「邀请」页查看", Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks but lets a load already running finish, and the result it
        // posts is dropped if the activity is finishing.
        executor.shutdown();
    }

    /**
     * Until the first load completes, withdrawDisabled is still false, so this check lets the user
     * through.
     */
    private void openWithdraw() {
        if (ApiClient.getToken() == null) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (withdrawDisabled) {
            Toast.makeText(this, "该账号提现功能已关闭，请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, WithdrawActivity.class));
    }

    private void loadData() {
        // Without a token the screen closes instead of showing empty balances; this runs on every
        // resume, so logging out elsewhere also closes it.
        if (ApiClient.getToken() == null) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        executor.execute(() -> {
            JsonObject affRaw = null, wdRaw = null, ptsRaw = null;
            // Each request has its own try, so if one throws, the other two results are still
            // bound. Throwable also catches errors, not just exceptions.
            try { affRaw = unwrap(ApiClient.getAffiliateInfo()); } catch (Throwable ignored) {}
            try { wdRaw = unwrap(ApiClient.getWithdrawSettings()); } catch (Throwable ignored) {}
            try { ptsRaw = unwrap(ApiClient.getPoints()); } catch (Throwable ignored) {}

            final JsonObject aff = affRaw, wd = wdRaw, pts = ptsRaw;
            // Views are touched only on the main thread, and the isFinishing check skips binding
            // once the activity is closing.
            mainHandler.post(() -> {
                if (isFinishing()) return;
                // Only a failed affiliate request shows the toast. Missing settings or points just
                // leave their parts unchanged or set to defaults.
                if (aff == null) Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
                bind(aff, wd, pts);
            });
        });
    }

    private void bind(JsonObject aff, JsonObject wd, JsonObject pts) {
        if (aff != null) {
            long totalEarning = getLong(aff, "totalEarning");
            // A genuine 0 under totalEarning also falls through to totalEarnings, and that also
            // reads 0 when it is absent.
            if (totalEarning == 0) totalEarning = getLong(aff, "totalEarnings");
            withdrawableFen = getLong(aff, "withdrawable");
            // A missing or null withdrawable shows the total earnings instead; a real 0 stays 0.
            if (!aff.has("withdrawable") || aff.get("withdrawable").isJsonNull()) withdrawableFen = totalEarning;
            tvTotal.setText("¥" + yuan(totalEarning));
            tvWithdrawable.setText("¥" + yuan(withdrawableFen));
            if (aff.has("withdrawMode") && !aff.get("withdrawMode").isJsonNull()) {
                withdrawMode = getStr(aff, "withdrawMode");
            }
            if (aff.has("withdrawDisabled") && !aff.get("withdrawDisabled").isJsonNull()) {
                withdrawDisabled = getBool(aff, "withdrawDisabled");
            }
        }
        if (pts != null) {
            long coins = getLong(pts, "balance");
            if (coins == 0) coins = getLong(pts, "coins");
            tvCoins.setText(String.valueOf(coins));
        }

        // The withdraw settings can also close withdrawals, so they are read before drawing.
        if (wd != null && wd.has("withdrawDisabled") && !wd.get("withdrawDisabled").isJsonNull()) {
            withdrawDisabled = getBool(wd, "withdrawDisabled");
        }

        // 模式提示
        if (withdrawDisabled) {
            tvModeHint.setText("本账号提现功能已关闭");
        } else if ("manual".equals(withdrawMode)) {
            tvModeHint.setText("本账号为人工审核打款，审核通过后由财务线下打款");
        } else {
            tvModeHint.setText("");
        }
        // An empty hint is hidden entirely, not left as a blank line.
        tvModeHint.setVisibility(TextUtils.isEmpty(tvModeHint.getText()) ? View.GONE : View.VISIBLE);

        // CTA
        if (withdrawDisabled) {
            btnGotoWithdraw.setEnabled(false);
            btnGotoWithdraw.setBackgroundResource(R.drawable.bg_btn_disabled);
            btnGotoWithdraw.setText("提现已关闭");
        } else {
            btnGotoWithdraw.setEnabled(true);
            btnGotoWithdraw.setBackgroundResource(R.drawable.bg_copy_button);
            btnGotoWithdraw.setText("立即提现");
        }

        // 规则说明
        StringBuilder note = new StringBuilder();
        if (wd != null) {
            double minYuan = getDouble(wd, "minYuan");
            // The negated test also catches NaN and negatives, not just 0: a minimum of -2 or a
            // missing key becomes 1.0.
            if (!(minYuan > 0)) minYuan = 1.0;
            // A missing or null periodOpen counts as open, so only an explicit false shows the
            // closed state.
            boolean periodOpen = !wd.has("periodOpen") || wd.get("periodOpen").isJsonNull()
                    || getBool(wd, "periodOpen");
            String periodNote = getStr(wd, "periodNote");
            String taxNote = getStr(wd, "taxNote");

            if (wd.has("payoutMode") && "manual".equals(getStr(wd, "payoutMode"))) {
                note.append("· 打款方式：人工审核打款，审核通过后 1-3 个工作日到账\n");
            }
            note.append("· 最低提现 ").append(fmtYuan(minYuan)).append(" 元\n");
            if (!TextUtils.isEmpty(periodNote)) {
                // The period note is shown only when the server sends one, and it carries the
                // current open or closed state in parentheses.
                note.append("· ").append(periodNote).append("（当前")
                        .append(periodOpen ? "可提现" : "未到提现时间").append("）\n");
            }
            if (!TextUtils.isEmpty(taxNote)) {
                note.append("· ").append(taxNote).append("\n");
            }
        } else {
            note.append("· 最低提现 1 元\n");
        }
        note.append("· 提现申请提交后不可撤销，请确认收款账号无误");
        tvNote.setText(note.toString());
    }

    // ─── 工具 ──────────────────────────────────────────────────
    private String yuan(long fen) { return String.format(Locale.CHINA, "%.2f", fen / 100.0); }
    /**
     * Whole values drop the decimal, so 5.0 shows "5" while 0.5 stays "0.5".
     */
    private String fmtYuan(double v) { long l = (long) v; return v == l ? String.valueOf(l) : String.valueOf(v); }
    private JsonObject unwrap(JsonObject root) {
        if (root == null) return null;
        // Responses wrapped in a data object are unwrapped; a response with no such object is used
        // as it is.
        if (root.has("data") && root.get("data").isJsonObject()) return root.getAsJsonObject("data");
        return root;
    }
    private String getStr(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        // getAsString fails on arrays or objects with several elements, and that failure becomes
        // empty text.
        try { return o.get(k).getAsString(); } catch (Exception e) { return ""; }
    }
    private long getLong(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return 0L;
        // A non-numeric string or a nested object makes getAsLong throw, which reads as 0.
        try { return o.get(k).getAsLong(); } catch (Exception e) { return 0L; }
    }
    private double getDouble(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return 0.0;
        try { return o.get(k).getAsDouble(); } catch (Exception e) { return 0.0; }
    }
    private boolean getBool(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return false;
        // Any value that cannot be read as a boolean reads as false.
        try { return o.get(k).getAsBoolean(); } catch (Exception e) { return false; }
    }
}
