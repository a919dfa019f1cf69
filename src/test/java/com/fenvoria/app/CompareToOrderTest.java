/*
 * Drives the path from 比价 to 下单 through the UI: compare fills the home tab and opens
 * ResultActivity, order picks a row and opens OrderActivity, and submit fills the order form and
 * taps pay. Points are earned directly through ApiClient before any screen starts, so
 * OrderActivity reads a known balance. FIELDS and GOOD are read together by index, so one field
 * can be given a bad value while the rest stay valid.
 */
package com.fenvoria.app;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoria.app.api.ApiClient;
import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.home.HomeFragment;
import com.fenvoria.app.ui.order.OrderActivity;
import com.fenvoria.app.ui.result.ResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CompareToOrderTest extends Harness {
    /**
     * The same order as GOOD: sender name, phone and address, then receiver name, phone and
     * address.
     */
    private static final int[] FIELDS = {R.id.etSenderName, R.id.etSenderPhone, R.id.etSenderAddress,
            R.id.etReceiverName, R.id.etReceiverPhone, R.id.etReceiverAddress};
    /**
     * GOOD[2] and GOOD[5] also serve as compare's from and to addresses.
     */
    private static final String[] GOOD = {"张三", "13800000000", "上海市浦东新区1号", "李四", "13900000000", "北京市朝阳区2号"};

    /** Compares on 比价 as the logged-in user and opens the result screen. */
    private static ResultActivity compare(String kg) {
        // Each call starts a new MainActivity; the weight is typed as text, in kg.
        MainActivity main = start(MainActivity.class);
        View home = tab(main, MainActivity.TAB_HOME, HomeFragment.class).requireView();
        type(home, R.id.et_from_address, GOOD[2]);
        type(home, R.id.et_to_address, GOOD[5]);
        type(home, R.id.et_weight, kg);
        home.findViewById(R.id.btn_compare).performClick();
        // Waits until the compare has started an activity, so next has an intent to follow.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, ResultActivity.class);
    }

    /** Picks the row at this position and orders it. */
    private static OrderActivity order(ResultActivity result, int position) {
        RecyclerView rv = result.findViewById(R.id.rv_price_list);
        // A row off screen has no view until the list scrolls to it, hence the scroll before the
        // wait.
        rv.scrollToPosition(position);
        waitFor(() -> row(rv, position) != null);
        String name = text(row(rv, position), R.id.tv_company_name);
        row(rv, position).performClick();
        // The bottom bar naming the same company proves the click selected this row before 立即下单 is
        // tapped.
        waitFor(() -> text(result.findViewById(R.id.layout_bottom_bar), R.id.tv_selected_name).equals(name));
        result.findViewById(R.id.btn_order_now).performClick();
        return next(result, OrderActivity.class);
    }

    /** Fills the order form, taps 立即支付 and returns the error the field shows. */
    private static String submit(View o, int field, String value) {
        // Only the field under test gets the given value; every other field gets its valid GOOD
        // value, so any error belongs to that field.
        for (int i = 0; i < FIELDS.length; i++) type(o, FIELDS[i], FIELDS[i] == field ? value : GOOD[i]);
        o.findViewById(R.id.btnPay).performClick();
        // String.valueOf turns a null error into "null" rather than failing, so a field that
        // passed returns "null".
        return String.valueOf(((EditText) o.findViewById(field)).getError());
    }

    @Test
    public void comparedPriceIsOrderedWithPointsAndPaymentAnswersUnpaid() throws Exception {
        signUp(newPhone(), null);
        // The check-in earns the 10 points that OrderActivity later shows as available.
        ApiClient.completeTask("checkin");
        ResultActivity result = compare("2.5");
        assertEquals("2.5kg", text(result.getWindow().getDecorView(), R.id.tv_package_type));
        RecyclerView rv = result.findViewById(R.id.rv_price_list);
        waitFor(() -> row(rv, 1) != null);
        // 2.5 kg is the first kg plus two started ones: 韵达 8.00 + 2 × 2.50, 申通 8.00 + 2 × 2.80.
        assertEquals("韵达快递", text(row(rv, 0), R.id.tv_company_name));
        assertEquals("¥13.00", text(row(rv, 0), R.id.tv_price));
        assertEquals("¥13.60", text(row(rv, 1), R.id.tv_price));
        // Seven companies are quoted for this route and weight.
        assertEquals(7, rv.getAdapter().getItemCount());

        // With no row selected, 立即下单 shows a toast and starts no activity.
        result.findViewById(R.id.btn_order_now).performClick();
        assertEquals("请选择一家快递", toast());
        assertNull(shadowOf(result).getNextStartedActivity());

        // The dearest, 顺丰 16.00 + 2 × 6.00, is the last row: the bar that appears hides it.
        OrderActivity order = order(result, 6);
        assertEquals("¥28.00", text(result.findViewById(R.id.layout_bottom_bar), R.id.tv_selected_price));
        rv.scrollToPosition(6);
        // Scrolling back to the last row shows it drawn as selected.
        waitFor(() -> row(rv, 6) != null && row(rv, 6).isSelected());

        View o = order.getWindow().getDecorView();
        assertEquals("顺丰速运", text(o, R.id.tvExpressName));
        assertEquals("¥28.00", text(o, R.id.tvExpressPrice));
        assertEquals("2.5kg", text(o, R.id.tvWeight));
        waitFor(() -> text(o, R.id.tvPointsInfo).equals("当前可用 10 积分"));
        o.findViewById(R.id.switchPoints).performClick();
        // 10 points at 10 per yuan give ¥1.00 off, so ¥28.00 − ¥1.00 = ¥27.00 to pay.
        assertEquals("-¥1.00", text(o, R.id.tvPointsDiscount));
        assertEquals("¥27.00", text(o, R.id.tvPayAmount));

        // A five-digit phone is refused on the field and no confirmation dialog opens.
        assertEquals("电话格式有误", submit(o, R.id.etSenderPhone, "12345"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        submit(o, R.id.etSenderPhone, GOOD[1]);
        // With every field valid a confirmation dialog opens, and its positive button places the
        // order.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "支付服务不可用（测试环境），订单未支付".equals(toast()));
        // The order exists: the server took the 10 points it deducts.
        assertEquals(0, ApiClient.getPoints().getAsJsonObject("data").get("balance").getAsInt());
    }

    @Test
    public void orderChecksEachFieldAndCapsPointsAtTheFreight() throws Exception {
        signUp(newPhone(), null);
        // Check-in, share_app and two video_bonus reports together give the 90 points the form
        // shows below.
        ApiClient.completeTask("checkin");
        ApiClient.completeTask("share_app");
        String uid = FenvoRiaApp.getInstance().getCurrentUserId();
        for (int i = 0; i < 2; i++) ApiClient.reportAd(uid, "video", "video_bonus", "complete");
        View o = order(compare("1"), 0).getWindow().getDecorView();
        waitFor(() -> text(o, R.id.tvPointsInfo).equals("当前可用 90 积分"));
        o.findViewById(R.id.switchPoints).performClick();
        // 90 points are worth ¥9.00, but only the ¥8.00 freight can be paid with them.
        assertEquals("-¥8.00", text(o, R.id.tvPointsDiscount));
        assertEquals("¥0.00", text(o, R.id.tvPayAmount));

        String[] missing = {"请输入寄件人姓名", "请输入寄件人电话", "请输入寄件地址",
                "请输入收件人姓名", "请输入收件人电话", "请输入收件地址"};
        // A lone space counts as empty, so each field in turn reports its own missing-value
        // message.
        for (int i = 0; i < FIELDS.length; i++) assertEquals(missing[i], submit(o, FIELDS[i], " "));
        // A three-digit receiver phone is refused the same way as a short sender phone.
        assertEquals("电话格式有误", submit(o, R.id.etReceiverPhone, "139"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
