/*
 * Shows the signed-in user's withdrawal history. On create and on each swipe-to-refresh, loadData
 * runs a paging loop over ApiClient.getWithdrawList on one background thread and turns each JSON
 * record into a WithdrawItem, filling in defaults for missing fields. The collected items and page
 * 1's totals are then posted to the main thread, which clears the spinners and either shows the
 * empty layout or passes the list to WithdrawAdapter and writes the summary. While binding rows,
 * the adapter uses maskAccount and fmtTime to shorten the account and the timestamp.
 */
package com.fenvoria.app.ui.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenvoria.app.R;
import com.fenvoria.app.api.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 提现记录：分页拉取合并后展示。
 */
public class WithdrawHistoryActivity extends AppCompatActivity {

    private RecyclerView rvWithdraw;
    private View layoutEmpty;
    private ProgressBar progressBar;
    private TextView tvSummary;
    private WithdrawAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * A single thread means a refresh requested while a load is running waits in the queue behind
     * it instead of running alongside it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results are posted here because views may only be touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history);

        rvWithdraw = findViewById(R.id.rv_withdraw);
        layoutEmpty = findViewById(R.id.layout_empty);
        progressBar = findViewById(R.id.progress_bar);
        tvSummary = findViewById(R.id.tv_withdraw_summary);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        View btnBack = findViewById(R.id.btn_back);
        if (btnBack != null) btnBack.setOnClickListener(v -> finish());

        rvWithdraw.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawAdapter();
        rvWithdraw.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this::loadData);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown rejects new tasks but does not interrupt a load that is already running.
        executor.shutdown();
    }

    private void loadData() {
        // This check also runs on every swipe refresh, so losing the token while on this screen
        // closes it.
        if (ApiClient.getToken() == null) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        executor.execute(() -> {
            List<WithdrawItem> all = new ArrayList<>();
            String err = null;
            int total = 0;
            long sumPaid = 0;
            // Reads at most 30 pages and stops early on an empty page, a page with fewer than 20
            // entries, or any exception. For example, 45 records arriving as 20, 20 and 5 end the
            // loop after page 3.
            for (int page = 1; page <= 30; page++) {
                try {
                    JsonObject res = ApiClient.getWithdrawList(page);
                    JsonObject data = res != null && res.has("data") && res.get("data").isJsonObject()
                            ? res.getAsJsonObject("data") : null;
                    JsonArray list = data != null && data.has("list") && data.get("list").isJsonArray()
                            ? data.getAsJsonArray("list") : null;
                    // Totals come only from page 1, and total is narrowed from long to int.
                    if (page == 1 && data != null) {
                        total = (int) getLong(data, "total");
                        sumPaid = getLong(data, "totalPaidFen");
                    }
                    // An absent or empty list ends paging; when this happens on page 1, all stays
                    // empty and the empty layout is shown.
                    if (list == null || list.size() == 0) break;
                    for (int i = 0; i < list.size(); i++) {
                        JsonElement el = list.get(i);
                        // Entries that are not objects are skipped without any message.
                        if (el == null || !el.isJsonObject()) continue;
                        JsonObject it = el.getAsJsonObject();
                        WithdrawItem w = new WithdrawItem();
                        w.amountFen = getLong(it, "amountFen");
                        // getLong returns 0 for a missing, null, unreadable or genuinely zero
                        // value, so any of these falls back to the "amount" field.
                        if (w.amountFen == 0) w.amountFen = getLong(it, "amount");
                        w.methodLabel = getStr(it, "methodLabel");
                        if (TextUtils.isEmpty(w.methodLabel)) w.methodLabel = "支付宝";
                        w.status = getStr(it, "status");
                        w.statusLabel = getStr(it, "statusLabel");
                        if (TextUtils.isEmpty(w.statusLabel)) w.statusLabel = "审核中";
                        w.payoutLabel = getStr(it, "payoutLabel");
                        w.remark = getStr(it, "remark");
                        w.rejectReason = getStr(it, "rejectReason");
                        w.account = getStr(it, "account");
                        w.createdAt = getStr(it, "createdAt");
                        all.add(w);
                    }
                    if (list.size() < 20) break;
                } catch (Throwable t) {
                    err = t.getMessage();
                    break;
                }
            }
            final String errF = err;
            final int totalF = total;
            final long paidF = sumPaid;
            mainHandler.post(() -> {
                // Once the activity is finishing, the results are dropped and no views are
                // touched.
                if (isFinishing()) return;
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                // An error that comes after some pages loaded falls through, so the partial list
                // is shown without a toast.
                if (errF != null && all.isEmpty()) {
                    Toast.makeText(this, "加载失败：" + errF, Toast.LENGTH_SHORT).show();
                    layoutEmpty.setVisibility(View.VISIBLE);
                    return;
                }
                adapter.setData(all);
                if (all.isEmpty()) {
                    layoutEmpty.setVisibility(View.VISIBLE);
                    tvSummary.setText("");
                } else {
                    layoutEmpty.setVisibility(View.GONE);
                    // The count and the sum come from page 1's total and totalPaidFen, not from
                    // the loaded items. Fen are divided by 100, so 123456 is shown as ¥1234.56.
                    tvSummary.setText("共 " + totalF + " 笔 · 已申请提现 ¥"
                            + String.format(Locale.CHINA, "%.2f", paidF / 100.0));
                }
            });
        });
    }

    /**
     * Keeps the first 3 and last 2 characters, so "13812345678" becomes "138****78". Values of 6
     * characters or fewer are returned unmasked, and null becomes "".
     */
    private String maskAccount(String a) {
        if (a == null || a.length() <= 6) return a == null ? "" : a;
        return a.substring(0, 3) + "****" + a.substring(a.length() - 2);
    }

    /** UTC 时间解析后展示北京时间 yyyy-MM-dd HH:mm；其余直接截短 */
    private String fmtTime(String t) {
        // Empty input gives "", which onBindViewHolder uses to leave the time out of the meta
        // line.
        if (TextUtils.isEmpty(t)) return "";
        t = t.trim();
        if (t.contains("T")) {
            // Only values marked UTC are converted to UTC+8; for example 16:30 UTC becomes 00:30
            // on the next day.
            if (t.endsWith("Z") || t.contains("+00:00")) {
                try {
                    String s = t;
                    // A "+00:00" suffix is left in place; DateFormat.parse(String) stops reading
                    // after the pattern and ignores trailing text.
                    if (s.endsWith("Z")) s = s.substring(0, s.length() - 1);
                    // Cutting at the first '.' drops fractional seconds; the date and time part
                    // before it contains no dots.
                    if (s.contains(".")) s = s.substring(0, s.indexOf('.'));
                    SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
                    in.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date d = in.parse(s);
                    if (d != null) {
                        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                        out.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                        return out.format(d);
                    }
                } catch (Exception ignore) { /* 用降级展示 */ }
            }
            // This covers other offsets and failed parses: "T" becomes a space, fractions are cut,
            // and the first 16 characters (the length of yyyy-MM-dd HH:mm) are kept with no time
            // zone shift.
            String r = t.replace("T", " ");
            if (r.contains(".")) r = r.substring(0, r.indexOf('.'));
            if (r.length() > 16) return r.substring(0, 16);
            return r;
        }
        // Strings without "T" are only cut to 16 characters.
        if (t.length() > 16) t = t.substring(0, 16);
        return t;
    }

    private String getStr(JsonObject o, String k) {
        // Returns "" for a null object, a missing key, a JSON null, or a value Gson cannot read as
        // a string, so callers never receive null.
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        try {
            return o.get(k).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    private long getLong(JsonObject o, String k) {
        // 0 is the fallback for every failure, so a real zero cannot be told apart from a missing
        // value.
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return 0;
        try {
            return o.get(k).getAsLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Plain holder that is filled on the worker thread and only read by the adapter after the
     * main-thread handoff.
     */
    static class WithdrawItem {
        long amountFen;
        String methodLabel;
        String status;
        String statusLabel;
        String payoutLabel;
        String remark;
        String rejectReason;
        String account;
        String createdAt;
    }

    private class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.VH> {
        private final List<WithdrawItem> data = new ArrayList<>();

        /**
         * Copies into the adapter's own list instead of keeping the loader's list, then rebinds
         * every row.
         */
        void setData(List<WithdrawItem> d) {
            data.clear();
            if (d != null) data.addAll(d);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH h, int pos) {
            WithdrawItem w = data.get(pos);
            double yuan = w.amountFen / 100.0;
            h.tvAmount.setText("¥" + String.format(Locale.CHINA, "%.2f", yuan));

            // methodLabel is never empty here because the loader defaults it.
            StringBuilder meta = new StringBuilder(w.methodLabel);
            if (!TextUtils.isEmpty(w.account)) {
                meta.append(" · ").append(maskAccount(w.account));
            }
            String ts = fmtTime(w.createdAt);
            if (!TextUtils.isEmpty(ts)) meta.append(" · ").append(ts);
            h.tvMeta.setText(meta.toString());

            h.tvStatus.setText(w.statusLabel);
            // "approved" gets the success tag and "rejected" gets the info tag; any other status,
            // including empty, gets the warning tag.
            if ("approved".equals(w.status)) {
                h.tvStatus.setBackgroundResource(R.drawable.bg_tag_success);
            } else if ("rejected".equals(w.status)) {
                h.tvStatus.setBackgroundResource(R.drawable.bg_tag_info);
            } else {
                h.tvStatus.setBackgroundResource(R.drawable.bg_tag_warning);
            }

            if (!TextUtils.isEmpty(w.payoutLabel)) {
                h.tvPayout.setVisibility(View.VISIBLE);
                h.tvPayout.setText(w.payoutLabel);
            } else {
                h.tvPayout.setVisibility(View.GONE);
            }

            // A reject reason takes precedence over the remark and is shown in the danger colour;
            // a remark alone uses the secondary text colour.
            String r = !TextUtils.isEmpty(w.rejectReason) ? ("驳回原因：" + w.rejectReason) : w.remark;
            if (!TextUtils.isEmpty(r)) {
                h.tvRemark.setVisibility(View.VISIBLE);
                h.tvRemark.setText(r);
                h.tvRemark.setTextColor(ContextCompat.getColor(WithdrawHistoryActivity.this,
                        TextUtils.isEmpty(w.rejectReason) ? R.color.text_secondary : R.color.danger));
            } else {
                h.tvRemark.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class VH extends RecyclerView.ViewHolder {
            /**
             * Holds the row's views, found once when the holder is created, so binding does no
             * lookups.
             */
            TextView tvAmount, tvMeta, tvStatus, tvPayout, tvRemark;

            VH(@NonNull View v) {
                super(v);
                tvAmount = v.findViewById(R.id.tv_withdraw_amount);
                tvMeta = v.findViewById(R.id.tv_withdraw_meta);
                tvStatus = v.findViewById(R.id.tv_withdraw_status);
                tvPayout = v.findViewById(R.id.tv_withdraw_payout);
                tvRemark = v.findViewById(R.id.tv_withdraw_remark);
            }
        }
    }
}
