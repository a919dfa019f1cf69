package com.fenvoria.app.ui.adwall;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenvoria.app.FenvoRiaApp;
import com.fenvoria.app.R;
import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.config.AppConfig;
import com.fenvoria.app.databinding.FragmentAdwallBinding;
import com.fenvoria.app.databinding.ItemDailyTaskBinding;
import com.fenvoria.app.databinding.ItemPointsHistoryBinding;
import com.fenvoria.app.databinding.ItemVideoTaskBinding;
import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.mine.LoginActivity;
import com.fenvoria.app.ui.wallet.WalletActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 赚钱 tab: points balance, daily check-in, daily tasks, video ad slots, the promoter's ad
 * commission note and the points history. Task and slot definitions come from AppConfig, and
 * today's state of each comes from the task wall.
 */
public class AdWallFragment extends Fragment {

    private static final String CHECKIN_ID = "checkin";
    /** The app has no ad SDK, so this wait stands for the ad, as in CouponFragment's banner. */
    private static final long AD_DURATION_MS = 2000L;
    private static final String DEFAULT_COMMISSION_DESC =
            "好友加入你的推客团队后，每观看一次视频广告，你都能获得广告分成，计入推客佣金。";

    private FragmentAdwallBinding binding;

    /** One worker runs loads and actions in order. It is shut down in onDestroy. */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The rows are only replaced on the main thread, in render. */
    private final ListAdapter<ItemDailyTaskBinding, Row> dailyAdapter =
            new ListAdapter<>(ItemDailyTaskBinding::inflate, this::bindDaily);
    private final ListAdapter<ItemVideoTaskBinding, Row> videoAdapter =
            new ListAdapter<>(ItemVideoTaskBinding::inflate, this::bindVideo);
    private final ListAdapter<ItemPointsHistoryBinding, JsonObject> historyAdapter =
            new ListAdapter<>(ItemPointsHistoryBinding::inflate, this::bindHistory);

    /** The slot whose stand-in ad is playing, or null. Only one ad plays at a time. */
    private String watchingSlotId;

    /** A task definition or an ad slot, with its state for today. */
    private static final class Row {
        String id, name, desc, adType;
        long reward, remaining, limit;
        boolean done;
    }

    /** What one load produced. It is built on the worker and applied on the main thread. */
    private static final class Snapshot {
        boolean loggedIn;
        long balance, withdrawableFen, watchedToday, adLimit;
        Row checkIn;
        final List<Row> daily = new ArrayList<>(), video = new ArrayList<>();
        final List<JsonObject> history = new ArrayList<>();
    }

    private interface Call { JsonObject run() throws ApiClient.ApiException; }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentAdwallBinding.inflate(inflater, container, false);
        setupList(binding.rvDailyTasks, dailyAdapter);
        setupList(binding.rvVideoTasks, videoAdapter);
        setupList(binding.rvPointsHistory, historyAdapter);

        binding.btnCheckIn.setBackgroundTintList(buttonTint(requireContext()));
        binding.btnCheckIn.setOnClickListener(v -> completeTask(CHECKIN_ID, v));
        binding.btnGoWallet.setOnClickListener(v -> {
            if (!needLogin()) startActivity(new Intent(requireContext(), WalletActivity.class));
        });
        // The 推客 tab shows its own login card, so this works logged out as well.
        binding.btnJoinPromoter.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).switchTab(MainActivity.TAB_INVITE);
            }
        });
        binding.refreshLayout.setColorSchemeResources(R.color.primary);
        binding.refreshLayout.setOnRefreshListener(() -> reload(true));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login happens in another activity, so every return here reloads.
        reload(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    private void setupList(RecyclerView rv, RecyclerView.Adapter<?> adapter) {
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The lists scroll with the page, not on their own.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
    }

    /** Orange when enabled and grey when disabled, so a finished task reads as done. */
    private static ColorStateList buttonTint(Context ctx) {
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{ContextCompat.getColor(ctx, R.color.text_hint),
                        ContextCompat.getColor(ctx, R.color.primary)});
    }

    private static boolean isLoggedIn() {
        return !TextUtils.isEmpty(ApiClient.getToken());
    }

    /** Opens LoginActivity when logged out, as the other tabs do, and says whether it did. */
    private boolean needLogin() {
        if (isLoggedIn()) return false;
        startActivity(new Intent(requireContext(), LoginActivity.class));
        return true;
    }

    private void reload(boolean forceConfig) {
        executor.execute(() -> {
            Snapshot s = load(forceConfig);
            mainHandler.post(() -> render(s));
        });
    }

    /** Runs on the worker. Each request fails on its own, so one failure hides nothing else. */
    private Snapshot load(boolean forceConfig) {
        // The start-up load may not have arrived yet, so empty definitions are fetched again.
        if (forceConfig || (AppConfig.tasks().isEmpty() && AppConfig.adSlots().isEmpty())) {
            AppConfig.forceReload();
        }
        Snapshot s = new Snapshot();
        s.loggedIn = isLoggedIn();
        JsonObject wall = null;
        if (s.loggedIn) {
            wall = fetch(ApiClient::getTaskWall);
            s.balance = getLong(fetch(ApiClient::getPoints), "balance");
            // "withdrawable" is in fen, as InviteFragment and WalletActivity read it.
            s.withdrawableFen = getLong(fetch(ApiClient::getAffiliateInfo), "withdrawable");
            JsonObject hist = fetch(() -> ApiClient.getPointsHistory(1));
            if (hist != null && hist.has("list") && hist.get("list").isJsonArray()) {
                for (JsonElement e : hist.getAsJsonArray("list")) {
                    if (e.isJsonObject()) s.history.add(e.getAsJsonObject());
                }
            }
        }

        Map<String, JsonObject> taskState = byId(wall, "tasks"), slotState = byId(wall, "slots");
        for (JsonObject t : AppConfig.tasks()) {
            Row r = row(t);
            JsonObject st = taskState.get(r.id);
            r.done = st != null && st.has("done") && st.get("done").getAsBoolean();
            if (CHECKIN_ID.equals(r.id) || CHECKIN_ID.equals(getStr(t, "type"))) s.checkIn = r;
            else s.daily.add(r);
        }
        long limitSum = 0;
        for (JsonObject slot : AppConfig.adSlots()) {
            Row r = row(slot);
            JsonObject st = slotState.get(r.id);
            r.limit = getLong(st != null && st.has("dailyLimit") ? st : slot, "dailyLimit");
            // Without today's state (logged out) the whole daily limit remains.
            r.remaining = st != null && st.has("remaining") ? getLong(st, "remaining") : r.limit;
            limitSum += r.limit;
            s.video.add(r);
        }
        s.watchedToday = getLong(wall, "watchedToday");
        s.adLimit = wall != null && wall.has("dailyAdLimit") ? getLong(wall, "dailyAdLimit") : limitSum;
        return s;
    }

    /** A failed request or a malformed body gives null, which leaves its section at the defaults. */
    private static JsonObject fetch(Call call) {
        try {
            return data(call.run());
        } catch (Exception e) {
            return null;
        }
    }

    private static Row row(JsonObject o) {
        Row r = new Row();
        r.id = getStr(o, "id");
        r.name = getStr(o, "name");
        r.desc = getStr(o, "desc");
        r.reward = getLong(o, "reward");
        r.adType = getStr(o, "adType").isEmpty() ? "video" : getStr(o, "adType");
        return r;
    }

    private static Map<String, JsonObject> byId(JsonObject wall, String key) {
        Map<String, JsonObject> map = new HashMap<>();
        if (wall == null || !wall.has(key) || !wall.get(key).isJsonArray()) return map;
        for (JsonElement e : wall.getAsJsonArray(key)) {
            if (e.isJsonObject()) map.put(getStr(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        return map;
    }

    /** Runs on the main thread. Logged out, the numbers read 0 and the lists show the definitions. */
    private void render(Snapshot s) {
        if (!isAdded() || binding == null) return;
        binding.refreshLayout.setRefreshing(false);

        binding.tvPointsBalance.setText(String.valueOf(s.balance));
        binding.tvWithdrawable.setText(String.format(Locale.CHINA, "可提现 ¥%.2f", s.withdrawableFen / 100.0));
        // OrderActivity deducts 10 points for each yuan of freight.
        binding.tvPointsNote.setText(String.format(Locale.CHINA,
                "10 积分 = ¥1，下单时可抵扣运费（当前可抵 ¥%.2f）", s.balance / 10.0));

        boolean checkedIn = s.checkIn != null && s.checkIn.done;
        binding.btnCheckIn.setEnabled(!checkedIn);
        binding.btnCheckIn.setText(checkedIn ? "今日已签到"
                : s.checkIn != null && s.checkIn.reward > 0 ? "每日签到 +" + s.checkIn.reward + " 积分" : "每日签到");

        binding.tvAdProgress.setText("今日已看 " + s.watchedToday + "/" + s.adLimit);
        binding.tvAdCommissionDesc.setText(AppConfig.get("ad_commission_desc", DEFAULT_COMMISSION_DESC));

        dailyAdapter.setItems(s.daily);
        videoAdapter.setItems(s.video);
        historyAdapter.setItems(s.history);
        boolean empty = s.history.isEmpty();
        binding.rvPointsHistory.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.tvHistoryEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.tvHistoryEmpty.setText(s.loggedIn ? "暂无积分记录" : "登录后查看积分明细");
    }

    /** Check-in and daily tasks. A refusal, such as a second check-in, shows the server's message. */
    private void completeTask(String taskId, View button) {
        if (needLogin()) return;
        button.setEnabled(false);
        String doneText = CHECKIN_ID.equals(taskId) ? "签到成功" : "任务完成";
        executor.execute(() -> runAction(() -> ApiClient.completeTask(taskId), doneText, false));
    }

    /** Plays the stand-in ad, then reports it complete, and the server awards the slot's reward. */
    private void watchAd(Row slot) {
        if (needLogin()) return;
        if (watchingSlotId != null || slot.remaining <= 0) return;
        watchingSlotId = slot.id;
        videoAdapter.notifyDataSetChanged();
        String userId = FenvoRiaApp.getInstance().getCurrentUserId();
        mainHandler.postDelayed(() -> {
            if (executor.isShutdown()) {
                watchingSlotId = null;
                return;
            }
            executor.execute(() -> runAction(
                    () -> ApiClient.reportAd(userId, slot.adType, slot.id, "complete"), "观看完成", true));
        }, AD_DURATION_MS);
    }

    /** Runs on the worker: makes the call, reloads, then shows the outcome and the new state. */
    private void runAction(Call call, String doneText, boolean adEnded) {
        String msg;
        try {
            JsonObject r = call.run();
            long reward = getLong(r, "reward");
            msg = getStr(r, "message");
            if (msg.isEmpty()) msg = doneText + (reward > 0 ? "，+" + reward + " 积分" : "");
        } catch (Exception e) {
            // An ApiException carries the server's refusal, such as "今日已签到".
            msg = e.getMessage();
        }
        String m = msg;
        Snapshot s = load(false);
        mainHandler.post(() -> {
            if (adEnded) watchingSlotId = null;
            toast(m);
            render(s);
        });
    }

    private void toast(String msg) {
        if (isAdded() && !TextUtils.isEmpty(msg)) {
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void bindDaily(ItemDailyTaskBinding b, Row r) {
        b.tvDailyName.setText(r.name);
        b.tvDailyReward.setText((r.desc.isEmpty() ? "" : r.desc + " · ") + "+" + r.reward + " 积分");
        b.btnDailyAction.setBackgroundTintList(buttonTint(b.getRoot().getContext()));
        b.btnDailyAction.setText(r.done ? "已完成" : "去完成");
        b.btnDailyAction.setEnabled(!r.done);
        b.btnDailyAction.setOnClickListener(v -> completeTask(r.id, v));
    }

    private void bindVideo(ItemVideoTaskBinding b, Row r) {
        boolean playing = r.id.equals(watchingSlotId);
        b.tvTaskName.setText(r.name);
        b.tvTaskDesc.setText(r.desc);
        b.tvTaskDesc.setVisibility(r.desc.isEmpty() ? View.GONE : View.VISIBLE);
        b.tvTaskReward.setText("+" + r.reward + " 积分/次");
        b.tvTaskRemaining.setText("今日剩余 " + Math.max(0, r.remaining) + "/" + r.limit + " 次");
        b.btnWatch.setBackgroundTintList(buttonTint(b.getRoot().getContext()));
        b.btnWatch.setText(playing ? "播放中..." : r.remaining > 0 ? "去观看" : "已看完");
        b.btnWatch.setEnabled(!playing && r.remaining > 0);
        b.btnWatch.setOnClickListener(v -> watchAd(r));
    }

    private void bindHistory(ItemPointsHistoryBinding b, JsonObject item) {
        long amount = getLong(item, "amount");
        b.tvHistoryReason.setText(getStr(item, "reason"));
        b.tvHistoryTime.setText(fmtTime(getStr(item, "time")));
        // Earned points read "+10" in green, and spent points "-50" in red.
        b.tvHistoryAmount.setText(amount >= 0 ? "+" + amount : String.valueOf(amount));
        b.tvHistoryAmount.setTextColor(ContextCompat.getColor(b.getRoot().getContext(),
                amount >= 0 ? R.color.success : R.color.danger));
    }

    private interface Inflate<B> { B inflate(LayoutInflater inflater, ViewGroup parent, boolean attach); }

    private interface Bind<B, T> { void bind(B b, T item); }

    private static final class Holder<B extends ViewBinding> extends RecyclerView.ViewHolder {
        final B b;

        Holder(B b) {
            super(b.getRoot());
            this.b = b;
        }
    }

    /** Serves the three lists: each row is inflated and filled through its binding class. */
    private static final class ListAdapter<B extends ViewBinding, T> extends RecyclerView.Adapter<Holder<B>> {
        private final List<T> items = new ArrayList<>();
        private final Inflate<B> inflate;
        private final Bind<B, T> bind;

        ListAdapter(Inflate<B> inflate, Bind<B, T> bind) {
            this.inflate = inflate;
            this.bind = bind;
        }

        void setItems(List<T> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder<B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder<>(inflate.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder<B> h, int position) {
            bind.bind(h.b, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * UTC ISO times ("…Z") are shown in GMT+8 as "yyyy-MM-dd HH:mm", like EarningsDetailActivity.
     * Anything else is shown as sent, cut to 16 characters.
     */
    private static String fmtTime(String raw) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            out.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            if (raw.endsWith("Z")) return out.format(in.parse(raw));
        } catch (Exception ignored) {}
        return raw.length() > 16 ? raw.substring(0, 16).replace('T', ' ') : raw;
    }

    /** Returns the "data" object when the response wraps its payload in one, else the response. */
    private static JsonObject data(JsonObject raw) {
        boolean wrapped = raw != null && raw.has("data") && raw.get("data").isJsonObject();
        return wrapped ? raw.getAsJsonObject("data") : raw;
    }

    /** A null object, a missing key, JSON null or a non-primitive all give "". */
    private static String getStr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    /** Anything that is not a number gives 0. */
    private static long getLong(JsonObject o, String key) {
        try {
            return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsLong() : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
