/*
 * Checks the 比价 tab against the server: the hot deals list, the header button that leads to login
 * or to the profile depending on the token, and the checks on the compare button. Each test starts
 * MainActivity, selects the tab, and waits on the main looper for server data before reading
 * views. Login is done directly through signUp rather than through the login screen.
 */
package com.fenvoria.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.home.HomeFragment;
import com.fenvoria.app.ui.mine.LoginActivity;
import com.fenvoria.app.ui.mine.MineProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.fenvoria.app.TabSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends Harness {
    @Test
    public void hotDealsListTheServersDeals() {
        MainActivity main = start(MainActivity.class);
        View home = tab(main, MainActivity.TAB_HOME, HomeFragment.class).requireView();
        RecyclerView rv = home.findViewById(R.id.rv_hot_deals);
        // The list fills only after the server replies, so the test polls for the first row.
        waitFor(() -> row(rv, 0) != null);
        // Deepest discount first: EMS sells its ¥18.00 first kg for ¥11.00.
        View ems = row(rv, 0);
        assertEquals("邮政EMS · 首重1kg", text(ems, R.id.tv_deal_name));
        assertEquals("¥11.00", text(ems, R.id.tv_deal_price));
        assertEquals("原价 ¥18.00", text(ems, R.id.tv_deal_original_price));
        // 11.00 / 18.00 is about 0.611, which shows with one decimal as 6.1折.
        assertEquals("6.1折", text(ems, R.id.tv_deal_discount));
        assertEquals(7, rv.getAdapter().getItemCount());
    }

    @Test
    public void headerButtonOpensLoginThenProfileAfterLogin() throws Exception {
        // Kept as a controller so the activity can be paused and resumed later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        TextView button = tab(main, MainActivity.TAB_HOME, HomeFragment.class).requireView().findViewById(R.id.tvLoginBtn);
        assertEquals("登录 / 注册", button.getText().toString());
        button.performClick();
        next(main, LoginActivity.class);

        // Logged in over there, the user comes back to the tab.
        signUp(newPhone(), null);
        // Logging in elsewhere does not touch this view. A pause and resume lets the tab read the
        // login state again, which flips the button to 我的.
        c.pause().resume();
        assertEquals("我的", button.getText().toString());
        button.performClick();
        next(main, MineProfileActivity.class);
    }

    @Test
    public void compareSendsLoggedOutToLoginAndRefusesBadInput() throws Exception {
        MainActivity main = start(MainActivity.class);
        View home = tab(main, MainActivity.TAB_HOME, HomeFragment.class).requireView();
        home.findViewById(R.id.btn_compare).performClick();
        // With no token, the compare tap goes to login before any field is checked, even though
        // every field is still empty.
        next(main, LoginActivity.class);

        signUp(newPhone(), null);
        EditText from = home.findViewById(R.id.et_from_address), weight = home.findViewById(R.id.et_weight);
        weight.setText("2");
        home.findViewById(R.id.btn_compare).performClick();
        // The from address is checked before the weight, so a valid weight alone still stops here.
        assertEquals("请输入寄件地址", String.valueOf(from.getError()));
        from.setText("上海市浦东新区1号");
        type(home, R.id.et_to_address, "北京市朝阳区2号");
        // Each pair is an input for the weight field and the error it must produce: empty, zero
        // and non-numeric.
        String[][] cases = {{"", "请输入重量"}, {"0", "重量必须大于0"}, {"abc", "请输入有效数字"}};
        for (String[] c : cases) {
            weight.setText(c[0]);
            home.findViewById(R.id.btn_compare).performClick();
            assertEquals(c[0], c[1], String.valueOf(weight.getError()));
        }
        settle();
        // next above already took the login intent, so null here means none of the refused inputs
        // started any activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
