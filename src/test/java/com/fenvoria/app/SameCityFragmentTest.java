/*
 * Exercises the same-city tab of the main screen under Robolectric. Each test opens the tab with
 * openTab and fills the pickup and delivery addresses through their dialogs with address. The
 * first test then picks an item type and a weight with tapChip, runs the comparison and follows
 * the result to the offer list and to the toast shown on tapping an offer. The second presses
 * compare early and checks that the pickup address is demanded before the delivery one.
 */
package com.fenvoria.app;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.samecity.SameCityFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SameCityFragmentTest extends Harness {
    private static View openTab() {
        return tab(start(MainActivity.class), MainActivity.TAB_SAMECITY, SameCityFragment.class).requireView();
    }

    /** Taps an address button and confirms its dialog with this text. */
    private static void address(View page, int button, String text) {
        // The latest dialog is the one this click opened, so the lookup must come right after the
        // click.
        page.findViewById(button).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        type(d.getWindow().getDecorView(), R.id.et_address, text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, so callers can assert
        // the button text or the toast at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapChip(RecyclerView rv, int position) {
        // row gives null until the chip is laid out, so the click has to wait for it; the row is
        // fetched again at each check rather than kept.
        waitFor(() -> row(rv, position) != null);
        row(rv, position).performClick();
        waitFor(() -> row(rv, position) != null && row(rv, position).isSelected());
    }

    @Test
    public void comparesTheChosenItemAndWeightAndTappingAnOfferSaysSo() {
        View page = openTab();
        // A whitespace-only address counts as empty: it is refused and the button keeps its
        // placeholder text.
        address(page, R.id.btn_from_address, "  ");
        assertEquals("请输入地址", toast());
        assertEquals("取件地址：点击填写", text(page, R.id.btn_from_address));
        address(page, R.id.btn_from_address, "上海市徐汇区漕溪北路1号");
        address(page, R.id.btn_to_address, "上海市浦东新区世纪大道2号");
        assertEquals("上海市徐汇区漕溪北路1号", text(page, R.id.btn_from_address));

        RecyclerView types = page.findViewById(R.id.rv_item_types), weights = page.findViewById(R.id.rv_weights);
        tapChip(types, 1);
        tapChip(weights, 1);
        // Choosing position 1 must leave position 0 unselected in both lists.
        assertFalse(row(types, 0).isSelected());
        assertFalse(row(weights, 0).isSelected());
        assertEquals("已选: 3C数码", text(page, R.id.tv_selected_item_type));
        assertEquals("已选: 1-5kg", text(page, R.id.tv_selected_weight));

        page.findViewById(R.id.btn_compare).performClick();
        RecyclerView offers = page.findViewById(R.id.rv_rider_results);
        waitFor(() -> page.findViewById(R.id.layout_results).isShown() && row(offers, 0) != null);
        // Cheapest: 达达 (¥12.00 base + ¥4.00 for up to 5 kg) × 1.2 for 3C, in 50 + 5 minutes.
        View first = row(offers, 0);
        assertEquals("达达快送", text(first, R.id.tv_company_name));
        assertEquals("¥19.20", text(first, R.id.tv_price));
        assertEquals("预计 约55分钟", text(first, R.id.tv_estimated_time));
        assertEquals("众包骑手就近接单，价格实惠（3C数码）", text(first, R.id.tv_desc));
        assertEquals(5, offers.getAdapter().getItemCount());
        first.performClick();
        assertEquals("已选择: 达达快送，价格: ¥19.20", toast());
    }

    @Test
    public void compareWithAMissingAddressIsRefused() {
        View page = openTab();
        page.findViewById(R.id.btn_compare).performClick();
        assertEquals("请选择取件地址", toast());
        address(page, R.id.btn_from_address, "上海市徐汇区漕溪北路1号");
        page.findViewById(R.id.btn_compare).performClick();
        assertEquals("请选择收件地址", toast());
        // Both refusals happen without the loading layout ever appearing.
        assertFalse(page.findViewById(R.id.layout_loading).isShown());
    }
}
