/*
 * Shows a coupon list with four filter tabs, lets the user claim single coupons, and offers a
 * simulated ad-watch reward. A single background thread does each network call and JSON parse, and
 * every result is handed back through the main-thread handler before any view or list is touched.
 * loadCoupons fills allCoupons, and filterCoupons copies the rows that match the current tab into
 * displayCoupons, which the adapter reads. A claim either marks the row in place or, for the ad
 * reward, reloads the whole list.
 */
package com.fenvoria.app.ui.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenvoria.app.R;
import com.fenvoria.app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CouponFragment extends Fragment {

    private View layoutAdReward;
    private TextView btnAdReward;
    private TextView tvTabAll, tvTabExpress, tvTabSamecity, tvTabAd;
    private RecyclerView rvCouponList;
    private FrameLayout loadingOverlay;
    private ProgressBar progressBar;
    private TextView tvLoadingText;

    /**
     * Starts on the all tab, matching the selection state that setupTabs draws. The constants
     * below are compile-time values, so using them before their declaration is legal.
     */
    private int currentTab = TAB_ALL;
    private static final int TAB_ALL = 0;
    private static final int TAB_EXPRESS = 1;
    private static final int TAB_SAMECITY = 2;
    private static final int TAB_AD = 3;

    private CouponAdapter couponAdapter;
    /**
     * Holds every coupon from the last successful load, while displayCoupons holds the subset
     * shown for the current tab. Both lists are changed only on the main thread.
     */
    private final List<CouponItem> allCoupons = new ArrayList<>();
    private final List<CouponItem> displayCoupons = new ArrayList<>();

    /**
     * Having one worker thread means loads and claims run one at a time, in the order they were
     * submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        initViews(view);
        setupTabs();
        setupAdReward();
        // The adapter has to exist before any load result arrives, because filterCoupons calls
        // notifyDataSetChanged on it.
        setupCouponList(view);
        loadCoupons();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending ad claim would hand work to the stopped executor, so it is dropped first.
        mainHandler.removeCallbacksAndMessages(null);
        executor.shutdown();
    }

    private void initViews(View view) {
        layoutAdReward = view.findViewById(R.id.layout_ad_reward);
        btnAdReward = view.findViewById(R.id.btn_ad_reward);

        tvTabAll = view.findViewById(R.id.tab_all);
        tvTabExpress = view.findViewById(R.id.tab_express);
        tvTabSamecity = view.findViewById(R.id.tab_samecity);
        tvTabAd = view.findViewById(R.id.tab_ad);

        rvCouponList = view.findViewById(R.id.rv_coupon_list);
        loadingOverlay = view.findViewById(R.id.loading_overlay);
        progressBar = view.findViewById(R.id.progress_bar);
        tvLoadingText = view.findViewById(R.id.tv_loading_text);
    }

    private void setupTabs() {
        tvTabAll.setOnClickListener(v -> switchTab(TAB_ALL));
        tvTabExpress.setOnClickListener(v -> switchTab(TAB_EXPRESS));
        tvTabSamecity.setOnClickListener(v -> switchTab(TAB_SAMECITY));
        tvTabAd.setOnClickListener(v -> switchTab(TAB_AD));

        updateTabSelection(TAB_ALL);
    }

    private void switchTab(int tab) {
        // Tapping the tab that is already active returns early, so no filter pass or list refresh
        // runs.
        if (currentTab == tab) return;
        currentTab = tab;
        updateTabSelection(tab);
        filterCoupons();
    }

    private void updateTabSelection(int activeTab) {
        tvTabAll.setSelected(activeTab == TAB_ALL);
        tvTabExpress.setSelected(activeTab == TAB_EXPRESS);
        tvTabSamecity.setSelected(activeTab == TAB_SAMECITY);
        tvTabAd.setSelected(activeTab == TAB_AD);
    }

    /**
     * Rebuilds displayCoupons from allCoupons each time. For example, with types [express, ad,
     * samecity] and the express tab active, one row is kept. A coupon whose type is empty or
     * matches none of the three names shows up only under the all tab.
     */
    private void filterCoupons() {
        displayCoupons.clear();
        for (CouponItem item : allCoupons) {
            if (currentTab == TAB_ALL) {
                displayCoupons.add(item);
            } else if (currentTab == TAB_AD && "ad".equals(item.type)) {
                displayCoupons.add(item);
            } else if (currentTab == TAB_EXPRESS && "express".equals(item.type)) {
                displayCoupons.add(item);
            } else if (currentTab == TAB_SAMECITY && "samecity".equals(item.type)) {
                displayCoupons.add(item);
            }
        }
        // A full refresh is used because the whole list may have changed, not just single rows.
        couponAdapter.notifyDataSetChanged();
    }

    private void setupAdReward() {
        // The banner and its button share one listener, so tapping either starts the same claim.
        View.OnClickListener listener = v -> claimAdRewardCoupon();
        layoutAdReward.setOnClickListener(listener);
        btnAdReward.setOnClickListener(listener);
    }

    // Simulates watching an ad for two seconds before claiming the reward coupon
    private void claimAdRewardCoupon() {
        showLoading("观看广告中...");
        // The two-second wait runs on the main looper, and only then is the network claim handed
        // to the worker thread. The loading overlay stays up for both the wait and the request.
        mainHandler.postDelayed(() -> executor.execute(() -> {
            try {
                ApiClient.claimCoupon("ad-reward-coupon");
                mainHandler.post(() -> {
                    hideLoading();
                    if (isAdded()) {
                        Toast.makeText(requireContext(), "领取成功！获得广告优惠券", Toast.LENGTH_SHORT).show();
                        // A successful ad claim reloads the whole list instead of editing a row,
                        // so the new coupon comes from the server.
                        loadCoupons();
                    }
                });
            } catch (ApiClient.ApiException e) {
                mainHandler.post(() -> {
                    hideLoading();
                    if (isAdded()) {
                        Toast.makeText(requireContext(), "领取失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }), 2000L);
    }

    private void setupCouponList(View view) {
        rvCouponList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvCouponList.setNestedScrollingEnabled(false);
        couponAdapter = new CouponAdapter();
        rvCouponList.setAdapter(couponAdapter);
    }

    private void loadCoupons() {
        showLoading("加载优惠券...");
        executor.execute(() -> {
            try {
                JsonObject res = ApiClient.getCoupons();
                // The array is read from "data" first and from "list" only when "data" is missing.
                // If the member exists but is not an array, Gson throws, and the Throwable handler
                // below reports it.
                JsonArray arr = res.getAsJsonArray("data");
                if (arr == null) arr = res.getAsJsonArray("list");

                // Items are parsed into a local list and swapped into allCoupons on the main
                // thread, which is the only thread that reads it. If parsing throws partway,
                // allCoupons and the screen keep their previous rows.
                List<CouponItem> parsed = new ArrayList<>();
                // If neither key holds an array, parsed stays empty and a successful post clears
                // the list on screen.
                if (arr != null) {
                    for (int i = 0; i < arr.size(); i++) {
                        JsonObject obj = arr.get(i).getAsJsonObject();
                        CouponItem item = new CouponItem();
                        item.id = getJsonString(obj, "id");
                        item.name = getJsonString(obj, "name");
                        item.amount = getJsonString(obj, "amount");
                        item.minAmount = getJsonString(obj, "minAmount");
                        item.validity = getJsonString(obj, "validity");
                        item.source = getJsonString(obj, "source");
                        item.type = getJsonString(obj, "type");
                        // A missing claimed key counts as not claimed.
                        item.claimed = obj.has("claimed") && obj.get("claimed").getAsBoolean();
                        parsed.add(item);
                    }
                }

                mainHandler.post(() -> {
                    // The overlay is hidden before the isAdded check, so it comes down even when
                    // the list itself is not touched.
                    hideLoading();
                    if (isAdded()) {
                        allCoupons.clear();
                        allCoupons.addAll(parsed);
                        filterCoupons();
                    }
                });
            } catch (ApiClient.ApiException e) {
                mainHandler.post(() -> {
                    hideLoading();
                    if (isAdded()) {
                        Toast.makeText(requireContext(), "加载优惠券失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Throwable t) {
                mainHandler.post(() -> {
                    hideLoading();
                    if (isAdded()) {
                        Toast.makeText(requireContext(), "加载优惠券失败: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * On success the row is marked claimed on the device, with no reload, so the list updates
     * without a second request.
     */
    private void claimCoupon(String couponId, int position) {
        showLoading("领取中...");
        executor.execute(() -> {
            try {
                ApiClient.claimCoupon(couponId);
                mainHandler.post(() -> {
                    hideLoading();
                    if (isAdded()) {
                        Toast.makeText(requireContext(), "领取成功！", Toast.LENGTH_SHORT).show();
                        markCouponAsClaimed(couponId);
                    }
                });
            } catch (ApiClient.ApiException e) {
                mainHandler.post(() -> {
                    hideLoading();
                    if (isAdded()) {
                        Toast.makeText(requireContext(), "领取失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void markCouponAsClaimed(String couponId) {
        // Only the first coupon with a matching id is marked. The refilter then redraws the row as
        // claimed.
        for (CouponItem item : allCoupons) {
            if (couponId.equals(item.id)) {
                item.claimed = true;
                break;
            }
        }
        filterCoupons();
    }

    /**
     * The null checks let these run safely from posted callbacks before the views have been bound.
     */
    private void showLoading(String text) {
        if (loadingOverlay != null) loadingOverlay.setVisibility(View.VISIBLE);
        if (tvLoadingText != null) tvLoadingText.setText(text);
    }

    private void hideLoading() {
        if (loadingOverlay != null) loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Returns an empty string when the key is missing or holds JSON null, so parsed fields are
     * never null. A nested object or array value throws from getAsString.
     */
    private String getJsonString(JsonObject obj, String key) {
        if (obj.has(key) && !obj.get(key).isJsonNull()) {
            return obj.get(key).getAsString();
        }
        return "";
    }

    /**
     * Carries one parsed coupon. type is compared against "ad", "express" and "samecity" to decide
     * which tab it shows under.
     */
    public static class CouponItem {
        public String id, name, amount, minAmount, validity, source, type;
        public boolean claimed;
    }

    /**
     * Reads displayCoupons from the enclosing fragment, so it always reflects the last filter
     * pass.
     */
    private class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CouponItem item = displayCoupons.get(position);

            holder.tvAmount.setText("¥" + (item.amount != null ? item.amount : "0"));
            // The minimum-spend text is chosen three ways. An empty value shows the no-threshold
            // label, a value that already starts with the prefix is shown as it is, and otherwise
            // the value is wrapped. For example, "100" becomes "满100可用".
            holder.tvMinAmount.setText(item.minAmount != null && !item.minAmount.isEmpty()
                    ? (item.minAmount.startsWith("满") ? item.minAmount : "满" + item.minAmount + "可用")
                    : "无门槛");
            holder.tvName.setText(item.name != null ? item.name : "优惠券");
            holder.tvValidity.setText(item.validity != null ? "有效期至: " + item.validity : "");
            holder.tvSource.setText(item.source != null ? "来源: " + item.source : "");

            // Both branches set every style because rows are recycled. Without the else branch, an
            // unclaimed coupon bound into a row that last held a claimed one would stay dimmed and
            // disabled.
            if (item.claimed) {
                holder.layoutAmount.setBackgroundResource(R.drawable.bg_coupon_amount_disabled);
                holder.btnClaim.setBackgroundResource(R.drawable.bg_coupon_disabled_btn);
                holder.btnClaim.setText("已领取");
                holder.btnClaim.setClickable(false);
                holder.btnClaim.setFocusable(false);
                holder.itemView.setAlpha(0.6f);
            } else {
                holder.layoutAmount.setBackgroundResource(R.drawable.bg_coupon_amount);
                holder.btnClaim.setBackgroundResource(R.drawable.bg_primary_button);
                holder.btnClaim.setText("立即领取");
                holder.btnClaim.setClickable(true);
                holder.btnClaim.setFocusable(true);
                holder.itemView.setAlpha(1f);
            }

            // The listener captures this bind's item and also sits on the whole row. Making the
            // button unclickable does not stop row taps, so the claimed check here is what blocks
            // a second claim.
            View.OnClickListener claimListener = v -> {
                if (!item.claimed && item.id != null) {
                    claimCoupon(item.id, position);
                }
            };
            holder.btnClaim.setOnClickListener(claimListener);
            holder.itemView.setOnClickListener(claimListener);
        }

        @Override
        public int getItemCount() {
            return displayCoupons.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            View layoutAmount;
            TextView tvAmount, tvMinAmount, tvName, tvValidity, tvSource, btnClaim;

            /**
             * Looks up each child view once, when the row is created, so binding does not search
             * the view tree again.
             */
            ViewHolder(@NonNull View itemView) {
                super(itemView);
                layoutAmount = itemView.findViewById(R.id.layout_amount);
                tvAmount = itemView.findViewById(R.id.tv_coupon_amount);
                tvMinAmount = itemView.findViewById(R.id.tv_coupon_min_amount);
                tvName = itemView.findViewById(R.id.tv_coupon_name);
                tvValidity = itemView.findViewById(R.id.tv_coupon_validity);
                tvSource = itemView.findViewById(R.id.tv_coupon_source);
                btnClaim = itemView.findViewById(R.id.btn_claim);
            }
        }
    }
}
