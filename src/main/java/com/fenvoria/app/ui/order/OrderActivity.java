/*
 * Order-placing screen for a chosen courier quote: it reads the quote and route from the intent,
 * collects sender, receiver and package details, optionally offsets the freight with points, then
 * creates and pays for the order through two API calls. Data flows from intent extras into fields,
 * from fields into views, and from the views back into the request bodies. updateFeeDisplay alone
 * derives the points deduction and payable amount, writing mPointsUsed and the pay-amount text
 * that getFinalPrice later parses back, so the displayed amount is what gets sent. Network work
 * runs on plain threads and returns results through runOnUiThread, and payment only starts after
 * order creation succeeds.
 */
package com.fenvoria.app.ui.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenvoria.app.R;
import com.fenvoria.app.api.ApiClient;

import java.util.Locale;

/**
 * 订单/下单页 - 应用 activity_order.xml
 */
public class OrderActivity extends AppCompatActivity {

    /**
     * Extra keys shared by newIntent and readIntentExtras, so callers using newIntent always match
     * what the screen reads.
     */
    private static final String EXTRA_COURIER_NAME     = "courier_name";
    private static final String EXTRA_COURIER_ICON_URL = "courier_icon_url";
    private static final String EXTRA_PRICE            = "price";
    private static final String EXTRA_DELIVERY_DAYS    = "delivery_days";
    private static final String EXTRA_ROUTE_FROM       = "route_from";
    private static final String EXTRA_ROUTE_TO         = "route_to";
    private static final String EXTRA_WEIGHT           = "weight";
    private static final String EXTRA_PACKAGE_TYPE     = "package_type";

    /**
     * Choices for the package-type dialog; the first entry is also the default type when the
     * intent supplies none.
     */
    private static final String[] PACKAGE_TYPES = { "普通包裹", "文件", "电子产品", "生鲜", "大件" };

    private Toolbar          mToolbar;
    private ScrollView       mScrollContent;

    // 快递信息
    private TextView         mTvExpressName;
    private TextView         mTvExpressDays;
    private TextView         mTvExpressPrice;

    // 寄件人（使用 EditText）
    private AppCompatEditText mEtSenderName;
    private AppCompatEditText mEtSenderPhone;
    private AppCompatEditText mEtSenderAddress;

    // 收件人
    private AppCompatEditText mEtReceiverName;
    private AppCompatEditText mEtReceiverPhone;
    private AppCompatEditText mEtReceiverAddress;

    // 包裹信息
    private TextView         mTvPackageType;
    private TextView         mTvWeight;
    private AppCompatEditText mEtRemark;

    // 费用汇总
    private SwitchCompat     mSwitchPoints;
    private TextView         mTvPointsInfo;
    private LinearLayout     mLayoutPointsDiscount;
    private TextView         mTvPointsDiscount;
    private TextView         mTvFreight;
    private TextView         mTvTotalPrice;
    private TextView         mTvPayAmount;
    private MaterialButton   mBtnPay;

    /**
     * Quote and route values copied from the intent once in readIntentExtras; mExpressPrice is the
     * freight before any points deduction.
     */
    private double  mExpressPrice;
    private int     mDeliveryDays;
    private String  mExpressName;
    private String  mExpressIconUrl;
    private String  mFromAddress;
    private String  mToAddress;
    private String  mWeight;
    private String  mPackageType;

    /**
     * Points balance from the server, zero until the background fetch finishes or when it fails.
     */
    private int     mAvailablePoints;
    /**
     * Mirrors the points switch and is read by updateFeeDisplay.
     */
    private boolean mPointsEnabled;
    /**
     * Points actually deducted, as last computed by updateFeeDisplay; sent as pointsDeduct when
     * the order is created.
     */
    private int     mPointsUsed;

    private final Gson mGson = new Gson();

    /**
     * Builds the intent this screen expects, storing each quote value under the EXTRA_ keys.
     */
    public static Intent newIntent(Context context,
                                   String expressName, String expressIconUrl,
                                   double price, int deliveryDays,
                                   String fromAddress, String toAddress,
                                   String weight, String packageType) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra(EXTRA_COURIER_NAME,     expressName);
        intent.putExtra(EXTRA_COURIER_ICON_URL, expressIconUrl);
        intent.putExtra(EXTRA_PRICE,            price);
        intent.putExtra(EXTRA_DELIVERY_DAYS,    deliveryDays);
        intent.putExtra(EXTRA_ROUTE_FROM,       fromAddress);
        intent.putExtra(EXTRA_ROUTE_TO,         toAddress);
        intent.putExtra(EXTRA_WEIGHT,           weight);
        intent.putExtra(EXTRA_PACKAGE_TYPE,     packageType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // Extras must be read before initViews, which prefills the address fields from them, and
        // views must be bound before the display methods write into them.
        readIntentExtras();
        initViews();
        setupToolbar();
        showExpressInfo();
        loadPointsAndInitSwitch();
        // Renders the fee summary right away with no points, then it is rendered again once the
        // points fetch returns.
        updateFeeDisplay();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        
        mExpressName    = intent.getStringExtra(EXTRA_COURIER_NAME);
        mExpressIconUrl = intent.getStringExtra(EXTRA_COURIER_ICON_URL);
        mExpressPrice   = intent.getDoubleExtra(EXTRA_PRICE, 0);
        mDeliveryDays   = intent.getIntExtra(EXTRA_DELIVERY_DAYS, 0);
        mFromAddress    = intent.getStringExtra(EXTRA_ROUTE_FROM);
        mToAddress      = intent.getStringExtra(EXTRA_ROUTE_TO);
        mWeight         = intent.getStringExtra(EXTRA_WEIGHT);
        mPackageType    = intent.getStringExtra(EXTRA_PACKAGE_TYPE);
        
        // Each missing value falls back to a second, camelCase key; a price or day count of 0
        // counts as missing, so a real 0 under the first key is also looked up again.
        if (mExpressName == null) mExpressName = intent.getStringExtra("expressName");
        if (mExpressPrice == 0) mExpressPrice = intent.getDoubleExtra("expressPrice", 0);
        if (mDeliveryDays == 0) mDeliveryDays = intent.getIntExtra("deliveryDays", 0);
        if (mFromAddress == null) mFromAddress = intent.getStringExtra("fromAddress");
        if (mToAddress == null) mToAddress = intent.getStringExtra("toAddress");
        if (mWeight == null) mWeight = intent.getStringExtra("weight");
        if (mPackageType == null) mPackageType = intent.getStringExtra("packageType");
        // With neither key present, the type defaults to the first PACKAGE_TYPES entry.
        if (mPackageType == null) mPackageType = "普通包裹";
    }

    private void initViews() {
        mScrollContent    = findViewById(R.id.scrollContent);
        
        mTvExpressName    = findViewById(R.id.tvExpressName);
        mTvExpressDays    = findViewById(R.id.tvExpressDays);
        mTvExpressPrice   = findViewById(R.id.tvExpressPrice);
        
        mEtSenderName     = findViewById(R.id.etSenderName);
        mEtSenderPhone    = findViewById(R.id.etSenderPhone);
        mEtSenderAddress  = findViewById(R.id.etSenderAddress);
        
        mEtReceiverName    = findViewById(R.id.etReceiverName);
        mEtReceiverPhone   = findViewById(R.id.etReceiverPhone);
        mEtReceiverAddress = findViewById(R.id.etReceiverAddress);
        
        mTvPackageType    = findViewById(R.id.tvPackageType);
        mTvWeight         = findViewById(R.id.tvWeight);
        mEtRemark         = findViewById(R.id.etRemark);

        // Addresses from the quote route prefill the editable fields; an empty or absent route
        // leaves them as the layout has them.
        if (!TextUtils.isEmpty(mFromAddress)) {
            mEtSenderAddress.setText(mFromAddress);
        }
        if (!TextUtils.isEmpty(mToAddress)) {
            mEtReceiverAddress.setText(mToAddress);
        }

        mTvPackageType.setOnClickListener(v -> showPackageTypeDialog());

        // The weight is kept as a string without unit; with none supplied the screen shows 1.0kg,
        // matching the 1.0 sent in the order body.
        String displayWeight = mWeight != null ? mWeight + "kg" : "1.0kg";
        mTvWeight.setText(displayWeight);

        mSwitchPoints          = findViewById(R.id.switchPoints);
        mTvPointsInfo          = findViewById(R.id.tvPointsInfo);
        mLayoutPointsDiscount  = findViewById(R.id.layoutPointsDiscount);
        mTvPointsDiscount      = findViewById(R.id.tvPointsDiscount);
        mTvFreight             = findViewById(R.id.tvFreight);
        mTvTotalPrice          = findViewById(R.id.tvTotalPrice);
        mTvPayAmount           = findViewById(R.id.tvPayAmount);
        mBtnPay                = findViewById(R.id.btnPay);

        // Each toggle recalculates the fee summary, so mPointsUsed and the pay amount always
        // follow the switch.
        mSwitchPoints.setOnCheckedChangeListener((btn, checked) -> {
            mPointsEnabled = checked;
            updateFeeDisplay();
        });

        mBtnPay.setOnClickListener(v -> onSubmitOrder());
    }

    private void setupToolbar() {
    }

    private void showExpressInfo() {
        mTvExpressName.setText(mExpressName != null ? mExpressName : "");
        // A day count of 0 or less, including an absent extra, leaves the estimate line blank.
        String days = mDeliveryDays > 0 ? "预计 " + mDeliveryDays + " 天送达" : "";
        mTvExpressDays.setText(days);
        mTvExpressPrice.setText(formatPrice(mExpressPrice));
        
        String displayWeight = mWeight != null ? mWeight + "kg" : "1.0kg";
        mTvWeight.setText(displayWeight);
    }

    private void loadPointsAndInitSwitch() {
        // Reset first so the switch stays disabled and no points apply while the request is in
        // flight.
        mAvailablePoints = 0;
        mPointsEnabled   = false;

        new Thread(() -> {
            try {
                JsonObject resp = ApiClient.getPoints();
                // Only a successful response with an object data field is used; balance wins over
                // points when both exist, and any other shape leaves the balance at 0.
                if (isOk(resp) && resp.has("data") && resp.get("data").isJsonObject()) {
                    JsonObject data = resp.getAsJsonObject("data");
                    if (data.has("balance") && data.get("balance").isJsonPrimitive()) {
                        mAvailablePoints = data.get("balance").getAsInt();
                    } else if (data.has("points") && data.get("points").isJsonPrimitive()) {
                        mAvailablePoints = data.get("points").getAsInt();
                    }
                }
            } catch (ApiClient.ApiException e) {
                // A failed fetch is only logged, so the screen proceeds as if there were no
                // points.
                e.printStackTrace();
            }

            // View updates go back to the UI thread; the switch is enabled only for a positive
            // balance.
            runOnUiThread(() -> {
                if (mAvailablePoints > 0) {
                    mTvPointsInfo.setText(String.format(Locale.CHINA,
                            "当前可用 %d 积分", mAvailablePoints));
                    mSwitchPoints.setEnabled(true);
                } else {
                    mTvPointsInfo.setText("暂无可用积分");
                    mSwitchPoints.setEnabled(false);
                }
                updateFeeDisplay();
            });
        }).start();
    }

    private void showPackageTypeDialog() {
        // Preselects the current type; a type from the intent that is not in the list leaves the
        // first entry selected.
        int currentIndex = 0;
        for (int i = 0; i < PACKAGE_TYPES.length; i++) {
            if (PACKAGE_TYPES[i].equals(mPackageType)) {
                currentIndex = i;
                break;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle("选择包裹类型")
                .setSingleChoiceItems(PACKAGE_TYPES, currentIndex, (d, which) -> {
                    // Picking an item updates both the stored type sent with the order and its
                    // label, then closes the dialog.
                    mPackageType = PACKAGE_TYPES[which];
                    mTvPackageType.setText(mPackageType);
                    d.dismiss();
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void updateFeeDisplay() {
        double freight  = mExpressPrice;
        int pointsCost = 0;
        double pointsDiscount = 0;

        // 10 积分抵扣 1 元，最多抵扣全部运费
        if (mPointsEnabled && mAvailablePoints > 0) {
            // Points convert at 10 per yuan, capped by the freight in tenths of a yuan. Example:
            // freight 12.5 and 80 points gives min(80, 125) = 80 points, an 8.00 discount and 4.50
            // to pay; with 300 points the cap 125 clears the freight to 0.00.
            int cost = Math.min(mAvailablePoints, (int) Math.floor(freight * 10));
            // Freight below 0.1 floors to 0 points, so no discount row appears.
            if (cost > 0) {
                pointsCost = cost;
                pointsDiscount = pointsCost / 10.0;
            }
        }

        // Stored here so the order body sends the same deduction that is shown.
        mPointsUsed = pointsCost;
        // Clamped so the payable amount never goes negative.
        double total = Math.max(0, freight - pointsDiscount);

        mTvFreight.setText(formatPrice(freight));

        if (pointsCost > 0) {
            mLayoutPointsDiscount.setVisibility(View.VISIBLE);
            mTvPointsDiscount.setText("-" + formatPrice(pointsDiscount));
        } else {
            mLayoutPointsDiscount.setVisibility(View.GONE);
        }

        mTvTotalPrice.setText(formatPrice(total));
        // The pay-amount text is also the source of the price sent to the server, through
        // getFinalPrice.
        mTvPayAmount.setText(formatPrice(total));
    }

    private void onSubmitOrder() {
        // Nothing is sent until every required field passes; then a dialog asks for confirmation
        // before any request starts.
        if (!validateForm()) return;

        new AlertDialog.Builder(this)
                .setTitle("确认下单")
                .setMessage("确认提交订单并支付 " + mTvPayAmount.getText() + " 元？")
                .setPositiveButton("确认支付", (d, w) -> doCreateOrder())
                .setNegativeButton("再想想", null)
                .show();
    }

    private boolean validateForm() {
        // Values are trimmed, so whitespace-only input counts as empty.
        String senderName    = mEtSenderName.getText().toString().trim();
        String senderPhone   = mEtSenderPhone.getText().toString().trim();
        String senderAddr    = mEtSenderAddress.getText().toString().trim();
        String receiverName  = mEtReceiverName.getText().toString().trim();
        String receiverPhone = mEtReceiverPhone.getText().toString().trim();
        String receiverAddr  = mEtReceiverAddress.getText().toString().trim();

        if (TextUtils.isEmpty(senderName)) {
            mEtSenderName.setError("请输入寄件人姓名");
            mEtSenderName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(senderPhone)) {
            mEtSenderPhone.setError("请输入寄件人电话");
            mEtSenderPhone.requestFocus();
            return false;
        }
        // Phone numbers only need at least 7 characters after trimming; no other format check is
        // made.
        if (senderPhone.length() < 7) {
            mEtSenderPhone.setError("电话格式有误");
            mEtSenderPhone.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(senderAddr)) {
            mEtSenderAddress.setError("请输入寄件地址");
            mEtSenderAddress.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(receiverName)) {
            mEtReceiverName.setError("请输入收件人姓名");
            mEtReceiverName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(receiverPhone)) {
            mEtReceiverPhone.setError("请输入收件人电话");
            mEtReceiverPhone.requestFocus();
            return false;
        }
        if (receiverPhone.length() < 7) {
            mEtReceiverPhone.setError("电话格式有误");
            mEtReceiverPhone.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(receiverAddr)) {
            mEtReceiverAddress.setError("请输入收件地址");
            mEtReceiverAddress.requestFocus();
            return false;
        }
        // Checks run top to bottom and stop at the first failure, which gets the error text and
        // focus.
        return true;
    }

    private void doCreateOrder() {
        // Disabling the pay button first keeps a second tap from starting another create request
        // while this one runs.
        showPayLoading(true);

        new Thread(() -> {
            try {
                JsonObject body = new JsonObject();
                body.addProperty("expressName",   mExpressName);
                body.addProperty("expressPrice",  mExpressPrice);
                body.addProperty("deliveryDays",  mDeliveryDays);
                body.addProperty("fromAddress",   mEtSenderAddress.getText().toString().trim());
                body.addProperty("toAddress",     mEtReceiverAddress.getText().toString().trim());
                // Uses the same 1.0 default the screen shows when no weight was given.
                body.addProperty("weight",        mWeight != null ? mWeight : "1.0");
                body.addProperty("packageType",   mPackageType);
                body.addProperty("remark",        mEtRemark.getText().toString().trim());
                
                JsonObject sender = new JsonObject();
                sender.addProperty("name",    mEtSenderName.getText().toString().trim());
                sender.addProperty("phone",   mEtSenderPhone.getText().toString().trim());
                sender.addProperty("address", mEtSenderAddress.getText().toString().trim());
                body.add("sender", sender);
                
                JsonObject receiver = new JsonObject();
                receiver.addProperty("name",    mEtReceiverName.getText().toString().trim());
                receiver.addProperty("phone",   mEtReceiverPhone.getText().toString().trim());
                receiver.addProperty("address", mEtReceiverAddress.getText().toString().trim());
                body.add("receiver", receiver);

                // Points and final price come from the last updateFeeDisplay run, not recomputed
                // here.
                body.addProperty("pointsDeduct",  mPointsUsed);
                body.addProperty("finalPrice",    getFinalPrice());
                // expressCode carries the courier name, or an empty string when it is absent.
                body.addProperty("expressCode",   mExpressName != null ? mExpressName : "");

                JsonObject resp = ApiClient.post("/api/order/create", body);
                runOnUiThread(() -> {
                    showPayLoading(false);
                    if (isOk(resp)) {
                        String orderNo = null;
                        // The order number is looked for at the top level first, then inside data;
                        // if neither has it, doPay is called with null.
                        if (resp.has("orderNo") && resp.get("orderNo").isJsonPrimitive()) {
                            orderNo = resp.get("orderNo").getAsString();
                        } else if (resp.has("data") && resp.get("data").isJsonObject()) {
                            JsonObject data = resp.getAsJsonObject("data");
                            if (data.has("orderNo")) orderNo = data.get("orderNo").getAsString();
                        }
                        // Creation success hands straight to payment, which shows the loading
                        // state again on the same UI pass.
                        doPay(orderNo);
                    } else {
                        // A server message is shown when present, otherwise a generic
                        // creation-failed text.
                        String msg = (resp != null && resp.has("message"))
                                ? resp.get("message").getAsString() : "创建订单失败";
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (ApiClient.ApiException e) {
                runOnUiThread(() -> {
                    showPayLoading(false);
                    Toast.makeText(this, "创建订单失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    private void doPay(String orderNo) {
        showPayLoading(true);

        new Thread(() -> {
            try {
                JsonObject body = new JsonObject();
                // The order number is left out of the body when it is null or empty; the amount is
                // always included.
                if (!TextUtils.isEmpty(orderNo)) body.addProperty("orderNo", orderNo);
                body.addProperty("amount", getFinalPrice());

                JsonObject resp = ApiClient.post("/api/order/pay", body);
                runOnUiThread(() -> {
                    showPayLoading(false);
                    if (isOk(resp)) {
                        Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
                        // Only a successful payment sets RESULT_OK and closes the screen; failures
                        // keep it open with the button restored.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        String msg = (resp != null && resp.has("message"))
                                ? resp.get("message").getAsString() : "支付失败";
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (ApiClient.ApiException e) {
                runOnUiThread(() -> {
                    showPayLoading(false);
                    Toast.makeText(this, "支付失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    private double getFinalPrice() {
        // Reverses formatPrice: for example ¥4.50 becomes 4.50 and parses to 4.5.
        String payText = mTvPayAmount.getText().toString().replace("¥", "").trim();
        try {
            return Double.parseDouble(payText);
        } catch (NumberFormatException e) {
            // Unparseable text falls back to the full freight without any points deduction.
            return mExpressPrice;
        }
    }

    /**
     * Toggles the pay button between a submitting label and its pay-now label, enabling it only
     * when idle.
     */
    private void showPayLoading(boolean loading) {
        mBtnPay.setEnabled(!loading);
        mBtnPay.setText(loading ? "提交中..." : "立即支付");
        mScrollContent.setEnabled(!loading);
    }

    private static String formatPrice(double amount) {
        // Always two decimals with the yuan sign, for example 4.5 becomes ¥4.50; getFinalPrice
        // depends on this exact shape.
        return String.format(Locale.CHINA, "¥%.2f", amount);
    }

    private static boolean isOk(JsonObject obj) {
        // A null response counts as failure, so callers need no separate null check before isOk.
        if (obj == null) return false;
        // An explicit success flag decides first; otherwise code 0 means success, so
        // {"success":false,"code":0} fails and a body with neither field also fails.
        if (obj.has("success") && obj.get("success").isJsonPrimitive()) {
            return obj.get("success").getAsBoolean();
        }
        if (obj.has("code") && obj.get("code").isJsonPrimitive()) {
            return obj.get("code").getAsInt() == 0;
        }
        return false;
    }
}
