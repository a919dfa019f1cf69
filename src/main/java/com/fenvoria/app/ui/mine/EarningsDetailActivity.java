/*
 * Shows the signed-in user's commission earnings as one scrolling list. onCreate binds the views
 * and calls loadEarnings, which fetches pages from ApiClient.getEarnings on a single background
 * thread. Each JSON record is flattened into an EarningItem, and the items are gathered into one
 * list. The finished list is then posted to the main thread, where EarningAdapter replaces its
 * rows in one go; on failure, an error toast and the empty view are posted instead. Each row's VH
 * turns the raw type, amount and timestamp into display text.
 */
package com.fenvoria.app.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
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
 * 收益明细页
 */
public class EarningsDetailActivity extends AppCompatActivity {

    /**
     * A single worker thread, so fetch tasks run one after another; onDestroy shuts it down so it
     * accepts no new tasks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results are posted onto the main looper because views may only be changed there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TextView tvTitle;
    private RecyclerView rvEarnings;
    private LinearLayout layoutEmpty;
    private ProgressBar progressBar;
    private EarningAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_detail);

        tvTitle = findViewById(R.id.tv_title);
        // Only tvTitle and btnBack are null-checked; the list, empty view and progress bar are
        // used directly and must exist in the layout.
        if (tvTitle != null) tvTitle.setText("收益明细");
        rvEarnings = findViewById(R.id.rv_earnings_detail);
        layoutEmpty = findViewById(R.id.layout_empty);
        progressBar = findViewById(R.id.progress_bar);

        // RecyclerView lays out no rows until it has a layout manager.
        rvEarnings.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EarningAdapter();
        rvEarnings.setAdapter(adapter);

        View btnBack = findViewById(R.id.btn_back);
        if (btnBack != null) btnBack.setOnClickListener(v -> finish());

        loadEarnings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops new tasks but lets a fetch already running finish, and its result is
        // still posted to mainHandler.
        executor.shutdown();
    }

    private void loadEarnings() {
        // Only the spinner shows while fetching; the empty view stays hidden until the outcome is
        // known.
        progressBar.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        executor.execute(() -> {
            try {
                List<EarningItem> list = new ArrayList<>();
                // Pages are requested from 1 upward, with at most 30 requests, so with 20 rows per
                // full page the list holds at most 600 items.
                for (int p = 1; p <= 30; p++) {
                    JsonObject resp = ApiClient.getEarnings(p);
                    JsonArray arr = parseList(resp);
                    if (arr == null || arr.size() == 0) break;
                    for (int i = 0; i < arr.size(); i++) {
                        JsonObject d = arr.get(i).getAsJsonObject();
                        EarningItem it = new EarningItem();
                        it.type = getStr(d, "type");
                        it.levelLabel = getStr(d, "levelLabel");
                        it.username = getStr(d, "username");
                        it.amountFen = getLong(d, "amountFen");
                        // The "amount" key is read only when "amountFen" gives 0, which getLong
                        // also returns for a missing, null or non-numeric value; for example
                        // {"amountFen":0,"amount":150} yields 150.
                        if (it.amountFen == 0 && has(d, "amount")) it.amountFen = getLong(d, "amount");
                        it.time = getStr(d, "time");
                        // "createTime" is the fallback whenever "time" is missing, null or empty.
                        if (it.time.isEmpty()) it.time = getStr(d, "createTime");
                        list.add(it);
                    }
                    // A page of fewer than 20 rows is taken as the last one, which saves a
                    // request. A full page of exactly 20 triggers one more fetch, which ends the
                    // loop if it comes back empty.
                    if (arr.size() < 20) break;
                }
                // The list is handed over only after all pages have arrived, so the adapter is
                // filled once.
                mainHandler.post(() -> {
                    progressBar.setVisibility(View.GONE);
                    if (list.isEmpty()) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    } else {
                        adapter.setData(list);
                    }
                });
            } catch (ApiClient.ApiException e) {
                mainHandler.post(() -> {
                    progressBar.setVisibility(View.GONE);
                    // On any error, rows already gathered from earlier pages are dropped and the
                    // empty view is shown. A code of 401 gets a sign-in prompt, and any other API
                    // error shows its message.
                    if (e.code == 401) {
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "加载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    layoutEmpty.setVisibility(View.VISIBLE);
                });
            } catch (Throwable e) {
                // Catches everything else, for example a list element that is not a JSON object,
                // or a value getAsString cannot convert.
                mainHandler.post(() -> {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, "加载失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    layoutEmpty.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    /**
     * Three response shapes are tried in order: {"data":{"list":[...]}}, {"list":[...]} and
     * {"data":[...]}. A data object without "list" falls through to the later checks. When none
     * matches, the result is null, which the caller treats as the end of the data.
     */
    private JsonArray parseList(JsonObject r) {
        if (r == null) return null;
        if (r.has("data") && r.get("data").isJsonObject()) {
            JsonObject d = r.getAsJsonObject("data");
            if (d.has("list")) return d.getAsJsonArray("list");
        }
        if (r.has("list")) return r.getAsJsonArray("list");
        if (r.has("data") && r.get("data").isJsonArray()) return r.getAsJsonArray("data");
        return null;
    }

    private boolean has(JsonObject o, String k) {
        // A JSON null counts as absent, so getStr and getLong return their defaults for it.
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    private String getStr(JsonObject o, String k) {
        // Never returns null, so callers can call isEmpty on the result directly.
        return has(o, k) ? o.get(k).getAsString() : "";
    }

    private long getLong(JsonObject o, String k) {
        if (!has(o, k)) return 0;
        try {
            // Any value that cannot convert to a long gives 0, so 0 also means "no usable amount".
            return o.get(k).getAsLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A plain row record; amountFen is in hundredths and is divided by 100 for display.
     */
    static class EarningItem {
        String type;
        String levelLabel;
        String username;
        long amountFen;
        String time;
    }

    static class EarningAdapter extends RecyclerView.Adapter<EarningAdapter.VH> {
        /**
         * The adapter keeps its own list, and setData copies the given items into it.
         */
        private final List<EarningItem> data = new ArrayList<>();

        void setData(List<EarningItem> items) {
            data.clear();
            data.addAll(items);
            // A full refresh, because the whole contents are replaced at once.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_earning, parent, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.bind(data.get(position));
        }

        static class VH extends RecyclerView.ViewHolder {
            TextView tvType, tvUsername, tvAmount, tvTime;

            VH(View v) {
                super(v);
                tvType = v.findViewById(R.id.tv_earning_type);
                tvUsername = v.findViewById(R.id.tv_earning_username);
                tvAmount = v.findViewById(R.id.tv_earning_amount);
                tvTime = v.findViewById(R.id.tv_earning_time);
            }

            void bind(EarningItem it) {
                String typeLabel = it.type;
                // The label is chosen in this priority order. A non-empty levelLabel wins, with
                // "佣金" appended. Next, the English or Chinese direct and indirect codes map to
                // fixed labels. A null or empty type becomes the generic "佣金", and any other type
                // is shown as it is.
                if (it.levelLabel != null && !it.levelLabel.isEmpty()) {
                    typeLabel = it.levelLabel + "佣金";
                } else if ("direct".equals(typeLabel) || "直推".equals(typeLabel)) {
                    typeLabel = "直推佣金";
                } else if ("indirect".equals(typeLabel) || "间推".equals(typeLabel)) {
                    typeLabel = "间推佣金";
                } else if (typeLabel == null || typeLabel.isEmpty()) {
                    typeLabel = "佣金";
                }
                tvType.setText(typeLabel);
                tvUsername.setText(it.username != null && !it.username.isEmpty() ? it.username : "用户");

                // Zero and positive amounts get a "+" and the success colour, while negatives keep
                // the minus sign from format; for example, 1234 shows "+12.34" and -50 shows
                // "-0.50".
                if (it.amountFen >= 0) {
                    tvAmount.setText("+" + String.format(Locale.CHINA, "%.2f", it.amountFen / 100.0));
                    tvAmount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.success));
                } else {
                    tvAmount.setText(String.format(Locale.CHINA, "%.2f", it.amountFen / 100.0));
                    tvAmount.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.danger));
                }

                String t = it.time;
                if (t != null && !t.isEmpty()) {
                    tvTime.setText(fmtTime(t));
                } else {
                    tvTime.setText("");
                }
            }

            /**
             * UTC timestamps, meaning those containing "T" and either ending in Z or containing
             * +00:00, are shifted to GMT+8 and shown as yyyy-MM-dd HH:mm; for example, a UTC time
             * of 16:30 shows as 00:30 on the next day.
             */
            private String fmtTime(String raw) {
                String s = raw.trim();
                if (s.contains("T")) {
                    if (s.endsWith("Z") || s.contains("+00:00")) {
                        try {
                            String z = s;
                            if (z.endsWith("Z")) z = z.substring(0, z.length() - 1);
                            // Fractional seconds are cut because the pattern has none. A trailing
                            // +00:00 without a fraction stays in the string, but
                            // DateFormat.parse(String) ignores text after the parsed part.
                            if (z.contains(".")) z = z.substring(0, z.indexOf('.'));
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
                            f.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Date d = f.parse(z);
                            if (d != null) {
                                SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                                out.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                                return out.format(d);
                            }
                        } catch (Exception ignored) {}
                    }
                    // Any other "T" timestamp, or one that failed to parse, is shown as written
                    // with no zone shift: the T becomes a space and the fraction is dropped.
                    s = s.replace("T", " ");
                    if (s.contains(".")) s = s.substring(0, s.indexOf('.'));
                }
                // Cutting to 16 characters keeps yyyy-MM-dd HH:mm and drops the seconds and any
                // offset; shorter strings pass through unchanged.
                if (s.length() > 16) s = s.substring(0, 16);
                return s;
            }
        }
    }
}
