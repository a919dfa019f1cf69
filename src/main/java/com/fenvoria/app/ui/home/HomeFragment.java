/*
 * Builds the home screen, which holds a parcel price-comparison form and a hot-deals list, with
 * both network calls run on one background thread. On view creation it binds the views, wires the
 * spinner and buttons, and requests hot deals. A Compare click validates the inputs, runs
 * ApiClient.comparePrices on the executor, and posts back through mainHandler to hide the loading
 * overlay and then open ResultActivity or show a toast. Login state comes from
 * ApiClient.getToken(): a null token sends the user to LoginActivity, and onResume relabels the
 * login button each time the screen returns.
 */
package com.fenvoria.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenvoria.app.R;
import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.databinding.FragmentHomeBinding;
import com.fenvoria.app.ui.mine.LoginActivity;
import com.fenvoria.app.ui.mine.MineProfileActivity;
import com.fenvoria.app.ui.result.ResultActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView. The view fields below are looked up from
     * its root rather than through its generated members.
     */
    private FragmentHomeBinding binding;

    private EditText etFromAddress;
    private EditText etToAddress;
    private EditText etWeight;
    private Spinner spPackageType;
    private Button btnCompare;
    private TextView tvLoginBtn;

    // 热门优惠
    private RecyclerView rvHotDeals;
    private HotDealAdapter hotDealAdapter;

    // Loading 相关
    private View loadingOverlay;
    private ProgressBar progressBar;
    private TextView tvLoadingText;

    /**
     * One worker thread runs the hot-deals load and every compare request, so they execute one at
     * a time in submission order. It is created with the fragment and shut down in onDestroy, not
     * when the view is destroyed.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts network results back to the UI thread, where view updates must happen.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 包裹类型显示名称
    private static final String[] PACKAGE_TYPES = {
            "普通包裹", "文件", "电子产品", "生鲜", "大件"
    };

    // 包裹类型对应的 API 值
    private static final String[] PACKAGE_TYPE_VALUES = {
            "normal", "document", "electronics", "fresh", "large"
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // initViews must run first, because each setup call after it dereferences the fields it
        // fills.
        initViews(root);
        setupPackageTypeSpinner();
        setupCompareButton();
        setupLoginButton();
        setupHotDealsRecyclerView(root);
        // Starts the hot-deals request at once. Its result is applied only if the fragment is
        // still added when it arrives.
        loadHotDeals();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued tasks still finish, but no new ones are accepted. The callbacks they post check
        // isAdded() before navigating, toasting or filling the list.
        executor.shutdown();
    }

    private void initViews(View root) {
        etFromAddress = root.findViewById(R.id.et_from_address);
        etToAddress = root.findViewById(R.id.et_to_address);
        etWeight = root.findViewById(R.id.et_weight);
        spPackageType = root.findViewById(R.id.sp_package_type);
        btnCompare = root.findViewById(R.id.btn_compare);
        tvLoginBtn = root.findViewById(R.id.tvLoginBtn);
        rvHotDeals = root.findViewById(R.id.rv_hot_deals);

        loadingOverlay = root.findViewById(R.id.loading_overlay);
        progressBar = root.findViewById(R.id.progress_bar);
        tvLoadingText = root.findViewById(R.id.tv_loading_text);
    }

    private void setupPackageTypeSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                requireContext(),
                android.R.layout.simple_spinner_item,
                PACKAGE_TYPES
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPackageType.setAdapter(adapter);
    }

    /**
     * PACKAGE_TYPES and PACKAGE_TYPE_VALUES are parallel arrays, so the spinner position maps to
     * the API value at the same index; position 2 gives "electronics". A position outside the
     * array, such as -1 when nothing is selected, falls back to "normal".
     */
    private String getSelectedPackageType() {
        int pos = spPackageType.getSelectedItemPosition();
        if (pos >= 0 && pos < PACKAGE_TYPE_VALUES.length) {
            return PACKAGE_TYPE_VALUES[pos];
        }
        return PACKAGE_TYPE_VALUES[0];
    }

    private void setupCompareButton() {
        btnCompare.setOnClickListener(v -> performCompare());
    }

    private void setupLoginButton() {
        // The token is read on each click, not at setup, so the target follows the current login
        // state: a non-null token opens MineProfileActivity and null opens LoginActivity.
        tvLoginBtn.setOnClickListener(v -> {
            String token = ApiClient.getToken();
            if (token != null) {
                Intent intent = new Intent(requireContext(), MineProfileActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(requireContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到页面更新登录按钮状态
        updateLoginButton();
    }

    /**
     * Only null counts as logged out, so any non-null token, even an empty one, shows the profile
     * label.
     */
    private void updateLoginButton() {
        String token = ApiClient.getToken();
        if (token != null) {
            tvLoginBtn.setText("我的");
        } else {
            tvLoginBtn.setText("登录 / 注册");
        }
    }

    /**
     * Runs on the UI thread from the Compare click. The checks run in a fixed order (login, from,
     * to, weight present, weight numeric and positive). The first failure marks its field, focuses
     * it and returns without sending a request.
     */
    private void performCompare() {
        // 检查登录状态
        String token = ApiClient.getToken();
        if (token == null) {
            Intent intent = new Intent(requireContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        String from = etFromAddress.getText().toString().trim();
        String to = etToAddress.getText().toString().trim();
        String weightStr = etWeight.getText().toString().trim();
        String packageType = getSelectedPackageType();

        // 输入校验
        if (TextUtils.isEmpty(from)) {
            etFromAddress.setError("请输入寄件地址");
            etFromAddress.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(to)) {
            etToAddress.setError("请输入收件地址");
            etToAddress.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(weightStr)) {
            etWeight.setError("请输入重量");
            etWeight.requestFocus();
            return;
        }

        double weight;
        try {
            weight = Double.parseDouble(weightStr);
            // Zero and negative weights are rejected here; "0" parses to 0.0 and fails. Text such
            // as "abc" throws and is handled by the catch below.
            if (weight <= 0) {
                etWeight.setError("重量必须大于0");
                etWeight.requestFocus();
                return;
            }
        } catch (NumberFormatException e) {
            etWeight.setError("请输入有效数字");
            etWeight.requestFocus();
            return;
        }

        // 显示 loading
        showLoading("正在比价中...");

        // The lambda needs an effectively final copy because weight is assigned inside the try
        // block. from, to and packageType are already effectively final.
        final double finalWeight = weight;
        // Only ApiClient.ApiException is caught. Both outcomes post hideLoading, so the overlay is
        // removed and the button is re-enabled. A null result just hides the overlay, with no
        // navigation and no message.
        executor.execute(() -> {
            try {
                JsonObject result = ApiClient.comparePrices(from, to, finalWeight, packageType);
                mainHandler.post(() -> {
                    hideLoading();
                    // isAdded() guards the requireContext() call in navigateToResult, which would
                    // throw if the fragment were detached while the request ran.
                    if (result != null && isAdded()) {
                        navigateToResult(from, to, finalWeight, packageType, result);
                    }
                });
            } catch (ApiClient.ApiException e) {
                mainHandler.post(() -> {
                    hideLoading();
                    if (isAdded()) {
                        Toast.makeText(requireContext(),
                                "比价失败: " + e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void navigateToResult(String from, String to, double weight,
                                  String packageType, JsonObject result) {
        Intent intent = new Intent(requireContext(), ResultActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("to", to);
        // Whole weights are sent without a decimal part and all others unchanged: 2.0 becomes "2"
        // and 2.5 stays "2.5".
        intent.putExtra("weight", weight % 1 == 0 ? String.valueOf((long) weight) : String.valueOf(weight));
        intent.putExtra("packageType", packageType);
        intent.putExtra("resultJson", result.toString());
        startActivity(intent);
    }

    // ==================== 热门优惠 ====================

    private void setupHotDealsRecyclerView(View root) {
        rvHotDeals.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvHotDeals.setNestedScrollingEnabled(false);
        hotDealAdapter = new HotDealAdapter();
        rvHotDeals.setAdapter(hotDealAdapter);
    }

    private void loadHotDeals() {
        executor.execute(() -> {
            try {
                JsonObject resp = ApiClient.getHotDeals();
                // 尝试从 data 或 list 字段获取数组
                JsonArray arr = resp.getAsJsonArray("data");
                if (arr == null) {
                    arr = resp.getAsJsonArray("list");
                }
                List<HotDeal> deals = new ArrayList<>();
                if (arr != null) {
                    for (int i = 0; i < arr.size(); i++) {
                        JsonObject item = arr.get(i).getAsJsonObject();
                        HotDeal deal = new HotDeal();
                        deal.icon = getJsonString(item, "icon");
                        deal.name = getJsonString(item, "name");
                        deal.price = getJsonString(item, "price");
                        deal.originalPrice = getJsonString(item, "originalPrice");
                        deal.discount = getJsonString(item, "discount");
                        deals.add(deal);
                    }
                }

                // deals is built entirely on the worker thread and handed to the adapter only on
                // the UI thread, so the adapter's list is changed only on the main thread.
                mainHandler.post(() -> {
                    if (isAdded()) {
                        hotDealAdapter.setData(deals);
                    }
                });
            } catch (Throwable t) {
                // 加载失败时静默忽略，不影响主流程
            }
        });
    }

    /** 安全获取 JsonObject 字符串字段 */
    private String getJsonString(JsonObject obj, String key) {
        // A missing key and a JSON null both yield "", which the adapter treats as no original
        // price. A nested object under the key makes getAsString throw, which ends the whole
        // hot-deals load.
        if (obj.has(key) && !obj.get(key).isJsonNull()) {
            return obj.get(key).getAsString();
        }
        return "";
    }

    // ==================== Loading ====================

    private void showLoading(String message) {
        // The null checks let these helpers run even when a view id is not found in the layout.
        // Disabling the button keeps a second compare from being queued while one is in flight.
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.VISIBLE);
        }
        if (tvLoadingText != null) {
            tvLoadingText.setText(message);
        }
        if (btnCompare != null) {
            btnCompare.setEnabled(false);
        }
    }

    private void hideLoading() {
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(View.GONE);
        }
        if (btnCompare != null) {
            btnCompare.setEnabled(true);
        }
    }

    // ==================== 热门优惠数据模型 ====================

    public static class HotDeal {
        /**
         * Each field holds the string taken from the response, or "" when it is absent, as filled
         * by getJsonString. The values are displayed as given, with no number formatting.
         */
        public String icon;
        public String name;
        public String price;
        public String originalPrice;
        public String discount;
    }

    // ==================== 热门优惠适配器 ====================

    private static class HotDealAdapter extends RecyclerView.Adapter<HotDealAdapter.ViewHolder> {

        /**
         * Owned by the adapter. setData copies the items into it, so later changes to the caller's
         * list do not change what is shown.
         */
        private final List<HotDeal> data = new ArrayList<>();

        public void setData(List<HotDeal> list) {
            data.clear();
            data.addAll(list);
            // The whole list is redrawn because each load replaces every item.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hot_deal, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HotDeal deal = data.get(position);
            holder.tvName.setText(deal.name);
            holder.tvPrice.setText(deal.price);
            holder.tvDiscount.setText(deal.discount);
            // The original-price row is hidden when the value is empty. An originalPrice of "20"
            // shows "原价 20".
            if (!TextUtils.isEmpty(deal.originalPrice)) {
                holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                holder.tvOriginalPrice.setText("原价 " + deal.originalPrice);
            } else {
                holder.tvOriginalPrice.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up the four text views once per inflated row, so binding does not search the view
         * tree each time.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvPrice;
            TextView tvOriginalPrice;
            TextView tvDiscount;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_deal_name);
                tvPrice = itemView.findViewById(R.id.tv_deal_price);
                tvOriginalPrice = itemView.findViewById(R.id.tv_deal_original_price);
                tvDiscount = itemView.findViewById(R.id.tv_deal_discount);
            }
        }
    }
}
