/*
 * A screen for same-city delivery quotes. The user types pickup and drop-off addresses into a
 * dialog and picks an item type and a weight range from two horizontal chip lists. A compare tap
 * then sends all four values to ApiClient.compareSameCity on a background thread. The reply is
 * handed back to the main thread, where parseRiderResults fills riderResults and a vertical list
 * shows the quotes. The address fields and the selected index/value pairs are shared by the
 * dialogs, the chip adapters and performCompare. The loading, empty and results panels are
 * switched by a few helper methods that also reset the compare button.
 */
package com.fenvoria.app.ui.samecity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.fenvoria.app.databinding.FragmentSamecityBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SameCityFragment extends Fragment {

    // --- Data Models ---

    static class ItemTypeOption {
        /**
         * Text shown on the chip; the matching value is what gets sent to the compare API as the
         * item type.
         */
        final String label;
        final String value;

        ItemTypeOption(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    /**
     * Same label/value shape as ItemTypeOption; the value is passed to the API as the weight
     * argument.
     */
    static class WeightOption {
        final String label;
        final String value;

        WeightOption(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    /**
     * One quote as shown in the results list. Every field is a string copied by optStringField,
     * and is "" when none of its keys is present.
     */
    static class RiderResult {
        String companyName;
        String estimatedTime;
        String price;
        String tag;
        String icon;
        String desc;
    }

    // --- Constants ---

    private static final ItemTypeOption[] ITEM_TYPES = {
            new ItemTypeOption("文件/小件", "document"),
            new ItemTypeOption("3C数码", "electronics"),
            new ItemTypeOption("鲜花蛋糕", "flower_cake"),
            new ItemTypeOption("餐饮美食", "food"),
            new ItemTypeOption("商超代购", "supermarket"),
            new ItemTypeOption("大件搬运", "large")
    };

    /**
     * Array order matters: index 0 is the default selection, and chip positions index straight
     * into this array.
     */
    private static final WeightOption[] WEIGHT_OPTIONS = {
            new WeightOption("1kg以内", "1kg"),
            new WeightOption("1-5kg", "5kg"),
            new WeightOption("5-10kg", "10kg"),
            new WeightOption("10-20kg", "20kg"),
            new WeightOption("20kg以上", "50kg")
    };

    // --- Views ---

    private FragmentSamecityBinding binding;

    /**
     * All view fields are filled by initViews from the inflated root, so they are unusable before
     * onViewCreated runs.
     */
    private TextView btnFromAddress;
    private TextView btnToAddress;
    private RecyclerView rvItemTypes;
    private RecyclerView rvWeights;
    private TextView tvSelectedItemType;
    private TextView tvSelectedWeight;
    private TextView btnCompare;
    private View layoutLoading;
    private View layoutEmpty;
    private View layoutResults;
    private RecyclerView rvRiderResults;

    // --- State ---

    private String addressFrom;
    /**
     * Both addresses stay null until a dialog is confirmed with non-blank text; performCompare
     * refuses to run while either is empty.
     */
    private String addressTo;
    /**
     * -1 means nothing is selected. The setup methods set it to 0, and chip clicks always update
     * the index and its value together.
     */
    private int selectedItemTypeIndex = -1;
    private String selectedItemTypeValue;
    private int selectedWeightIndex = -1;
    private String selectedWeightValue;

    private ItemTypeAdapter itemTypeAdapter;
    private WeightAdapter weightAdapter;
    private RiderResultAdapter riderResultAdapter;

    /**
     * A single worker thread runs compare requests one at a time, away from the main thread. It is
     * shut down in onDestroy rather than onDestroyView, so it survives view recreation.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts network results back to the main thread, the only place where views and riderResults
     * are touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Backing list for RiderResultAdapter; it is cleared and refilled only by parseRiderResults on
     * the main thread.
     */
    private final List<RiderResult> riderResults = new ArrayList<>();

    // --- Lifecycle ---

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding supplies only the root view; individual views are then looked up by id in
        // initViews.
        binding = FragmentSamecityBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because every setup method below dereferences the view fields
        // it assigns.
        initViews(view);
        setupItemTypesRecyclerView();
        setupWeightsRecyclerView();
        setupLocationButtons();
        setupCompareButton();
        setupRiderResultsRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding reference once the view hierarchy is destroyed.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets an in-flight request finish; its posted callback then bails out through
        // the isAdded check.
        executor.shutdown();
    }

    // --- View Initialization ---

    private void initViews(View view) {
        btnFromAddress = view.findViewById(R.id.btn_from_address);
        btnToAddress = view.findViewById(R.id.btn_to_address);
        rvItemTypes = view.findViewById(R.id.rv_item_types);
        rvWeights = view.findViewById(R.id.rv_weights);
        tvSelectedItemType = view.findViewById(R.id.tv_selected_item_type);
        tvSelectedWeight = view.findViewById(R.id.tv_selected_weight);
        btnCompare = view.findViewById(R.id.btn_compare);
        layoutLoading = view.findViewById(R.id.layout_loading);
        layoutEmpty = view.findViewById(R.id.layout_empty);
        layoutResults = view.findViewById(R.id.layout_results);
        rvRiderResults = view.findViewById(R.id.rv_rider_results);
    }

    // --- Item Types Setup ---

    private void setupItemTypesRecyclerView() {
        rvItemTypes.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        itemTypeAdapter = new ItemTypeAdapter();
        rvItemTypes.setAdapter(itemTypeAdapter);
        // Default select first item type
        selectedItemTypeIndex = 0;
        // Preselecting index 0 lets a compare pass validation without any chip tap, and makes chip
        // 0 render selected when first bound.
        selectedItemTypeValue = ITEM_TYPES[0].value;
        tvSelectedItemType.setText("已选: " + ITEM_TYPES[0].label);
        tvSelectedItemType.setVisibility(View.VISIBLE);
    }

    // --- Weights Setup ---

    private void setupWeightsRecyclerView() {
        rvWeights.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        weightAdapter = new WeightAdapter();
        rvWeights.setAdapter(weightAdapter);
        // Default select first weight option
        selectedWeightIndex = 0;
        selectedWeightValue = WEIGHT_OPTIONS[0].value;
        tvSelectedWeight.setText("已选: " + WEIGHT_OPTIONS[0].label);
        tvSelectedWeight.setVisibility(View.VISIBLE);
    }

    // --- Location Buttons ---

    private void setupLocationButtons() {
        // Both buttons share one dialog; the boolean decides which address field and button the
        // confirmed text goes to.
        btnFromAddress.setOnClickListener(v -> showAddressInputDialog("取件地址", true));
        btnToAddress.setOnClickListener(v -> showAddressInputDialog("收件地址", false));
    }

    /**
     * Builds and shows a one-field address dialog; confirming with non-blank text stores the
     * trimmed value and shows it on the matching button.
     */
    private void showAddressInputDialog(String title, boolean isFrom) {
        // Inflate dialog layout
        View dialogView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_address_input, null);
        EditText etAddress = dialogView.findViewById(R.id.et_address);
        TextView tvHint = dialogView.findViewById(R.id.tv_hint);
        tvHint.setText("请输入" + title + "（省/市/区 + 详细地址）");

        // Pre-fill existing address if any
        String existingAddr = isFrom ? addressFrom : addressTo;
        // Reopening the dialog shows the current address with the cursor placed at its end, so it
        // can be edited rather than retyped.
        if (!TextUtils.isEmpty(existingAddr)) {
            etAddress.setText(existingAddr);
            etAddress.setSelection(existingAddr.length());
        }

        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(dialogView)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Blank input only shows a toast. The dialog still closes because AlertDialog
                    // buttons dismiss after their listener, and the previous address is kept.
                    String input = etAddress.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        Toast.makeText(requireContext(), "请输入地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (isFrom) {
                        addressFrom = input;
                        btnFromAddress.setText(input);
                        // Once an address is set, the button text switches to the primary text
                        // color.
                        btnFromAddress.setTextColor(getResources().getColor(R.color.text_primary));
                    } else {
                        addressTo = input;
                        btnToAddress.setText(input);
                        btnToAddress.setTextColor(getResources().getColor(R.color.text_primary));
                    }
                    // Hides the prompt panel after an address is entered; a visible results panel
                    // is left as it is.
                    hideEmptyState();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    // --- Compare Button ---

    private void setupCompareButton() {
        btnCompare.setOnClickListener(v -> performCompare());
    }

    /**
     * Checks pickup, then drop-off, then item type, then weight, and stops at the first missing
     * one with its own toast. Only when all four are present does it queue the request.
     */
    private void performCompare() {
        // Validate addresses
        if (TextUtils.isEmpty(addressFrom)) {
            Toast.makeText(requireContext(), "请选择取件地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(addressTo)) {
            Toast.makeText(requireContext(), "请选择收件地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // Validate selections
        if (selectedItemTypeIndex < 0 || selectedItemTypeValue == null) {
            Toast.makeText(requireContext(), "请选择物品类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedWeightIndex < 0 || selectedWeightValue == null) {
            Toast.makeText(requireContext(), "请选择重量区间", Toast.LENGTH_SHORT).show();
            return;
        }

        // Show loading
        showLoading();

        // Snapshots the inputs so the worker thread uses the values as they were at tap time, even
        // if the user edits them while the request runs.
        String localFrom = addressFrom;
        String localTo = addressTo;
        String localItemType = selectedItemTypeValue;
        String localWeight = selectedWeightValue;

        executor.execute(() -> {
            try {
                // Blocking call made on the executor thread. An ApiException is routed to the
                // catch below.
                JsonObject response = ApiClient.compareSameCity(
                        localFrom, localTo, localItemType, localWeight);
                mainHandler.post(() -> {
                    // The fragment may be detached before the reply arrives; without this check,
                    // requireContext below would throw.
                    if (!isAdded()) return;
                    hideLoading();
                    if (response != null) {
                        // A null reply counts as no service available rather than as an error.
                        parseRiderResults(response);
                    } else {
                        showEmptyState("暂无可用配送服务");
                    }
                });
            } catch (ApiClient.ApiException e) {
                mainHandler.post(() -> {
                    if (!isAdded()) return;
                    hideLoading();
                    // The failure text goes both into the empty panel and into a toast.
                    showEmptyState("查询失败: " + e.getMessage());
                    Toast.makeText(requireContext(), "查询失败: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Finds the quote array under "data", then "list", then "riders"; if none of these holds an
     * array, the whole object is treated as a single quote. For {"data":[{...},{...}]} two quotes
     * are parsed. For {"data":{"a":1}} the data value is not an array, so the whole response
     * becomes one quote whose fields are all "" unless it has matching keys.
     */
    private void parseRiderResults(JsonObject response) {
        riderResults.clear();

        // Try common response structures
        JsonArray dataArray = null;
        if (response.has("data") && response.get("data").isJsonArray()) {
            dataArray = response.getAsJsonArray("data");
        } else if (response.has("list") && response.get("list").isJsonArray()) {
            dataArray = response.getAsJsonArray("list");
        } else if (response.has("riders") && response.get("riders").isJsonArray()) {
            dataArray = response.getAsJsonArray("riders");
        } else {
            // Try wrapping the whole response as single item
            dataArray = new JsonArray();
            dataArray.add(response);
        }

        // Reached when the array exists but is empty, e.g. {"list":[]}.
        if (dataArray == null || dataArray.size() == 0) {
            showEmptyState("暂无可用配送服务");
            return;
        }

        for (int i = 0; i < dataArray.size(); i++) {
            try {
                // A non-object element, such as a bare string in the array, throws here. So does
                // an object field that optStringField cannot turn into a string. Either way, only
                // that entry is skipped.
                JsonObject obj = dataArray.get(i).getAsJsonObject();
                RiderResult result = new RiderResult();
                // Keys are tried in the order given; the first one that is present and non-null
                // wins, otherwise the field is "".
                result.companyName = optStringField(obj, "", "companyName", "name", "company");
                result.estimatedTime = optStringField(obj, "", "estimatedTime",
                        "estimated_minutes", "time");
                result.price = optStringField(obj, "", "price", "total_fee", "fee");
                result.tag = optStringField(obj, "", "tag", "type", "label");
                result.icon = optStringField(obj, "", "icon", "logo");
                result.desc = optStringField(obj, "", "desc", "description", "remark");
                riderResults.add(result);
            } catch (Exception ignored) {
                // Skip malformed entries
            }
        }

        // If every entry was malformed, the list stays empty and the empty message is shown
        // instead of a blank results panel.
        if (riderResults.isEmpty()) {
            showEmptyState("暂无可用配送服务");
        } else {
            showResults();
        }
    }

    /**
     * Returns the string form of the first present, non-null key. Numbers come back as text, so
     * {"total_fee":12} with no "price" key gives "12". An object value throws, which the caller's
     * catch handles.
     */
    private String optStringField(JsonObject obj, String def,
                                  String... keys) {
        for (String key : keys) {
            if (obj.has(key) && !obj.get(key).isJsonNull()) {
                return obj.get(key).getAsString();
            }
        }
        return def;
    }

    // --- Rider Results RecyclerView ---

    private void setupRiderResultsRecyclerView() {
        rvRiderResults.setLayoutManager(
                new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        riderResultAdapter = new RiderResultAdapter();
        rvRiderResults.setAdapter(riderResultAdapter);
    }

    // --- UI State Management ---

    private void showLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        layoutResults.setVisibility(View.GONE);
        // The button is disabled while loading so repeated taps cannot queue extra requests on the
        // executor.
        btnCompare.setEnabled(false);
        btnCompare.setText("查询中...");
    }

    /**
     * Restores only the button and hides the spinner. The caller then shows either the empty panel
     * or the results.
     */
    private void hideLoading() {
        layoutLoading.setVisibility(View.GONE);
        btnCompare.setEnabled(true);
        btnCompare.setText("比价下单");
    }

    private void showEmptyState() {
        // The initial prompt text used when no query has been made.
        showEmptyState("填写取件和收件信息，开始比价");
    }

    private void showEmptyState(String message) {
        layoutLoading.setVisibility(View.GONE);
        layoutResults.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);

        // Update the empty state text
        TextView tvEmptyMessage = layoutEmpty.findViewById(R.id.tv_empty_message);
        // findViewById returns null if the empty layout has no message view; in that case the
        // panel is shown with its existing text.
        if (tvEmptyMessage != null) {
            tvEmptyMessage.setText(message);
        }

        btnCompare.setEnabled(true);
        btnCompare.setText("比价下单");
    }

    private void hideEmptyState() {
        // Only hides the empty panel. Loading and results visibility are left unchanged.
        if (layoutEmpty.getVisibility() == View.VISIBLE) {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    private void showResults() {
        layoutLoading.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        layoutResults.setVisibility(View.VISIBLE);
        // The whole list was replaced in parseRiderResults, so a full refresh is needed rather
        // than per-item notifications.
        riderResultAdapter.notifyDataSetChanged();
        btnCompare.setEnabled(true);
        // Once results are on screen, the button label changes to offer a fresh comparison.
        btnCompare.setText("重新比价");
    }

    // --- Adapters ---

    /**
     * Horizontal RecyclerView adapter for Item Type selection chips.
     */
    private class ItemTypeAdapter extends RecyclerView.Adapter<ItemTypeAdapter.ItemTypeViewHolder> {

        class ItemTypeViewHolder extends RecyclerView.ViewHolder {
            TextView tvLabel;

            ItemTypeViewHolder(@NonNull View itemView) {
                super(itemView);
                tvLabel = itemView.findViewById(R.id.tv_chip_label);
            }
        }

        @NonNull
        @Override
        public ItemTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chip, parent, false);
            return new ItemTypeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemTypeViewHolder holder, int position) {
            // Positions map one-to-one onto ITEM_TYPES, since getItemCount returns its length.
            ItemTypeOption option = ITEM_TYPES[position];
            holder.tvLabel.setText(option.label);

            // Mark the chip as selected when it is the current item type
            holder.itemView.setSelected(position == selectedItemTypeIndex);

            // The listener captures the bind-time position. Both the old and new positions are
            // rebound, so setSelected is re-evaluated and only the new chip shows as selected.
            holder.itemView.setOnClickListener(v -> {
                // Deselect old
                int oldIndex = selectedItemTypeIndex;
                // Select new
                selectedItemTypeIndex = position;
                selectedItemTypeValue = option.value;

                // Rebinding the previous chip is what clears its selected look; notifying only the
                // new position would leave two chips highlighted.
                notifyItemChanged(oldIndex);
                notifyItemChanged(position);

                tvSelectedItemType.setText("已选: " + option.label);
                tvSelectedItemType.setVisibility(View.VISIBLE);
            });
        }

        @Override
        public int getItemCount() {
            return ITEM_TYPES.length;
        }
    }

    /**
     * Horizontal RecyclerView adapter for Weight range selection chips.
     */
    private class WeightAdapter extends RecyclerView.Adapter<WeightAdapter.WeightViewHolder> {

        class WeightViewHolder extends RecyclerView.ViewHolder {
            TextView tvLabel;

            WeightViewHolder(@NonNull View itemView) {
                super(itemView);
                tvLabel = itemView.findViewById(R.id.tv_chip_label);
            }
        }

        @NonNull
        @Override
        public WeightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chip, parent, false);
            return new WeightViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WeightViewHolder holder, int position) {
            WeightOption option = WEIGHT_OPTIONS[position];
            holder.tvLabel.setText(option.label);

            // Same selection scheme as the item-type chips, driven by selectedWeightIndex.
            holder.itemView.setSelected(position == selectedWeightIndex);

            holder.itemView.setOnClickListener(v -> {
                // Old and new positions are both notified below, so exactly one weight chip stays
                // highlighted.
                int oldIndex = selectedWeightIndex;
                selectedWeightIndex = position;
                selectedWeightValue = option.value;

                notifyItemChanged(oldIndex);
                notifyItemChanged(position);

                tvSelectedWeight.setText("已选: " + option.label);
                tvSelectedWeight.setVisibility(View.VISIBLE);
            });
        }

        @Override
        public int getItemCount() {
            return WEIGHT_OPTIONS.length;
        }
    }

    /**
     * Vertical RecyclerView adapter for rider comparison results.
     */
    private class RiderResultAdapter extends RecyclerView.Adapter<RiderResultAdapter.RiderViewHolder> {

        class RiderViewHolder extends RecyclerView.ViewHolder {
            TextView tvCompanyName;
            TextView tvEstimatedTime;
            TextView tvPrice;
            TextView tvTag;
            TextView tvDesc;

            RiderViewHolder(@NonNull View itemView) {
                super(itemView);
                tvCompanyName = itemView.findViewById(R.id.tv_company_name);
                tvEstimatedTime = itemView.findViewById(R.id.tv_estimated_time);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvTag = itemView.findViewById(R.id.tv_tag);
                tvDesc = itemView.findViewById(R.id.tv_desc);
            }
        }

        @NonNull
        @Override
        public RiderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rider_result, parent, false);
            return new RiderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RiderViewHolder holder, int position) {
            // Reads the shared list directly, so binding must only happen after parseRiderResults
            // has filled it on the main thread.
            RiderResult result = riderResults.get(position);

            holder.tvCompanyName.setText(result.companyName);
            // An empty estimate still shows the prefix alone, and an empty price shows just the
            // currency sign.
            holder.tvEstimatedTime.setText("预计 " + result.estimatedTime);
            holder.tvPrice.setText("¥" + result.price);

            // Tag
            if (!TextUtils.isEmpty(result.tag)) {
                // The tag's background colour depends on the row position, not on the tag text.
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText(result.tag);
                // Pick a background drawable based on position for variety
                holder.tvTag.setBackgroundResource(getTagBackground(position));
            } else {
                holder.tvTag.setVisibility(View.GONE);
            }

            // Desc
            if (!TextUtils.isEmpty(result.desc)) {
                holder.tvDesc.setVisibility(View.VISIBLE);
                holder.tvDesc.setText(result.desc);
            } else {
                holder.tvDesc.setVisibility(View.GONE);
            }

            // Item click listener
            holder.itemView.setOnClickListener(v -> {
                // Guards requireContext in onRiderClicked against a tap arriving after the
                // fragment is detached.
                if (isAdded()) {
                    onRiderClicked(result, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return riderResults.size();
        }
    }

    // --- Helpers ---

    /**
     * Returns a tag background resource based on position for variety.
     */
    private int getTagBackground(int position) {
        int[] bgRes = {
                R.drawable.bg_tag_primary,
                R.drawable.bg_tag_warning,
                R.drawable.bg_tag_info,
                R.drawable.bg_tag_success,
                R.drawable.bg_tag_orange
        };
        // The background cycles through five drawables by position: row 6 gives 6 % 5 = 1, which
        // is bg_tag_warning.
        return bgRes[position % bgRes.length];
    }

    /**
     * Called when a rider result item is clicked; shows the chosen company and price.
     */
    private void onRiderClicked(RiderResult result, int position) {
        // Only shows a toast with the chosen company and price; nothing else is triggered here.
        String toastMsg = "已选择: " + result.companyName + "，价格: ¥" + result.price;
        Toast.makeText(requireContext(), toastMsg, Toast.LENGTH_SHORT).show();
    }
}
