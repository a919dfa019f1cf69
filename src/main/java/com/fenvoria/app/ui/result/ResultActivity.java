/*
 * Shows a list of courier price quotes passed in as a JSON string extra and lets the user pick one
 * to order. onCreate binds the views first, then loadData reads the route and weight extras,
 * parses the JSON into PriceItem rows and switches between the list and an empty view.
 * PriceAdapter renders priceList. A row tap stores that row in selectedItem, reveals the bottom
 * bar and rebinds every row. The order button reads selectedItem and starts OrderActivity with its
 * name, its price parsed back to a number and the route fields.
 */
package com.fenvoria.app.ui.result;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenvoria.app.R;
import com.fenvoria.app.ui.order.OrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 比价结果页
 */
public class ResultActivity extends AppCompatActivity {

    private TextView tvRoute, tvWeightInfo;
    private RecyclerView rvList;
    private LinearLayout bottomBar;
    private Button btnOrder;
    private View loadingView, emptyView;

    private List<PriceItem> priceList = new ArrayList<>();
    /**
     * Set only by a row tap and null until then, which the order button rejects with a toast; rows
     * are matched to it by reference.
     */
    private PriceItem selectedItem;
    private PriceAdapter adapter;

    private String mFrom, mTo, mWeight, mPackageType;
    private final Gson gson = new Gson();

    /**
     * One list row, whose fields start as empty strings; price holds the display text including
     * its currency prefix.
     */
    public static class PriceItem {
        public String name = "";
        public String price = "";
        public String tag = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // initViews must run first, because loadData writes to the header views and toggles the
        // list, empty and bar views that initViews looks up.
        initViews();
        loadData();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        tvRoute = findViewById(R.id.tv_route_from);
        tvWeightInfo = findViewById(R.id.tv_package_type);
        rvList = findViewById(R.id.rv_price_list);
        bottomBar = findViewById(R.id.layout_bottom_bar);
        btnOrder = findViewById(R.id.btn_order_now);
        loadingView = findViewById(R.id.layout_loading);
        emptyView = findViewById(R.id.layout_empty);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PriceAdapter();
        rvList.setAdapter(adapter);

        btnOrder.setOnClickListener(v -> {
            if (selectedItem == null) {
                Toast.makeText(this, "请选择一家快递", Toast.LENGTH_SHORT).show();
                return;
            }
            // substring(1) drops the one-character prefix added in loadData, so "¥12.5" passes
            // 12.5; the weight passed is the raw extra, not the "1" default shown in the header.
            startActivity(OrderActivity.newIntent(this, selectedItem.name, null,
                    Double.parseDouble(selectedItem.price.substring(1)), 0, mFrom, mTo, mWeight, null));
        });
    }

    private void loadData() {
        Intent intent = getIntent();
        mFrom = intent.getStringExtra("from");
        mTo = intent.getStringExtra("to");
        mWeight = intent.getStringExtra("weight");
        mPackageType = intent.getStringExtra("packageType");

        tvRoute.setText((mFrom != null ? mFrom : "") + " → " + (mTo != null ? mTo : ""));
        // A missing weight displays as "1kg", but mWeight itself stays null.
        tvWeightInfo.setText((mWeight != null ? mWeight : "1") + "kg");

        String json = intent.getStringExtra("resultJson");
        // A missing or empty JSON extra goes straight to the empty view without parsing.
        if (json == null || json.isEmpty()) { showEmpty(); return; }

        try {
            JsonObject root = gson.fromJson(json, JsonObject.class);
            // A missing or false success flag also shows the empty view.
            if (root == null || !root.has("success") || !root.get("success").getAsBoolean()) {
                showEmpty(); return;
            }
            if (!root.has("data") || !root.get("data").isJsonArray()) { showEmpty(); return; }

            JsonArray arr = root.getAsJsonArray("data");
            // Cleared before filling so that rows are never appended to earlier ones.
            priceList.clear();
            for (int i = 0; i < arr.size(); i++) {
                // An element that is not an object throws here, and the catch then shows the empty
                // view instead of a partial list.
                JsonObject obj = arr.get(i).getAsJsonObject();
                PriceItem item = new PriceItem();
                item.name = getSafe(obj, "name");
                // The "¥" prefix is always added, so a missing price shows "¥" alone.
                // OrderActivity receives the number without it.
                item.price = "¥" + getSafe(obj, "price");
                item.tag = getSafe(obj, "tag");
                priceList.add(item);
            }

            // Example: {"success":true,"data":[]} passes the checks above but yields no rows, so
            // it also ends in the empty view.
            if (priceList.isEmpty()) showEmpty();
            else { showList(); adapter.notifyDataSetChanged(); }
        } catch (Exception e) { showEmpty(); }
    }

    /**
     * Reads a member as text. An absent or JSON null member gives "", and a primitive gives its
     * string form, so a number 12.5 gives "12.5". An object, an array or any exception gives "".
     */
    private String getSafe(JsonObject obj, String key) {
        try {
            if (!obj.has(key) || obj.get(key).isJsonNull()) return "";
            if (obj.get(key).isJsonPrimitive()) { String s = obj.get(key).getAsString(); return s != null ? s : ""; }
            if (obj.get(key).isJsonPrimitive()) return String.valueOf(obj.get(key).getAsDouble());
            return "";
        } catch (Exception e) { return ""; }
    }

    /**
     * Both states hide the bottom bar, which only a row tap reveals.
     */
    private void showList() { loadingView.setVisibility(View.GONE); emptyView.setVisibility(View.GONE); rvList.setVisibility(View.VISIBLE); bottomBar.setVisibility(View.GONE); }
    private void showEmpty() { loadingView.setVisibility(View.GONE); rvList.setVisibility(View.GONE); emptyView.setVisibility(View.VISIBLE); bottomBar.setVisibility(View.GONE); }

    private class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.item_price_result, parent, false);
            return new VH(v);
        }
        @Override
        public void onBindViewHolder(VH h, int position) {
            PriceItem item = priceList.get(position);
            // The badge shows the first character of the name, or a fixed placeholder character
            // when the name is empty.
            h.ivIcon.setText(item.name.length() > 0 ? item.name.substring(0, 1) : "寄");
            h.tvCompanyName.setText(item.name);
            h.tvPrice.setText(item.price);

            // Every bind resets the background and badge colour because recycled views keep the
            // previous row's settings. The first row gets its own tint and a green badge; the
            // others are white with an orange badge.
            h.itemView.setBackgroundColor(position == 0 ? 0xFFFFF8F5 : Color.WHITE);
            if (position == 0) {
                h.ivIcon.setBackgroundColor(0xFF52C41A);
            } else {
                h.ivIcon.setBackgroundColor(0xFFFF6B35);
            }
            h.itemView.setOnClickListener(v -> {
                selectedItem = item;
                bottomBar.setVisibility(View.VISIBLE);
                // The summary is filled here, not on rebind: the bar shrinks the list, which can
                // push the tapped row off screen so that it is not rebound. These views are looked
                // up on the activity, not on the row, and are skipped when the layout lacks them.
                TextView name = findViewById(R.id.tv_selected_name);
                if (name != null) name.setText(item.name);
                TextView price = findViewById(R.id.tv_selected_price);
                if (price != null) price.setText(item.price);
                // Rebinding every row clears the highlight on the previously selected row and
                // applies it to this one.
                adapter.notifyDataSetChanged();
            });
            // The selected tint is applied last, so it overrides the first-row tint.
            boolean selected = selectedItem == item;
            h.itemView.setSelected(selected);

            if (selected) {
                h.itemView.setBackgroundColor(0xFFFFF0E8);
            }
        }
        @Override
        public int getItemCount() { return priceList.size(); }

        class VH extends RecyclerView.ViewHolder {
            /**
             * ivIcon is bound as a TextView and shows the badge character.
             */
            TextView ivIcon, tvCompanyName, tvPrice;
            VH(View v) {
                super(v);
                ivIcon = v.findViewById(R.id.iv_courier_icon);
                tvCompanyName = v.findViewById(R.id.tv_company_name);
                tvPrice = v.findViewById(R.id.tv_price);
            }
        }
    }
}
