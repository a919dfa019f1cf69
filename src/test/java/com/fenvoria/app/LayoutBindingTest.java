/*
 * Inflates each listed binding with the app theme and collects every failure before asserting
 * once, so one run names all broken layouts by their index. It uses a plain Application, so
 * neither the app's own start-up nor the server the other tests need plays any part.
 */
package com.fenvoria.app;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.fenvoria.app.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** Inflates every layout that the app binds, so a layout drifting from its binding class fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    /**
     * A new layout with a binding class belongs in this list; the # number in a failure is its
     * index here.
     */
    private static final List<Function<LayoutInflater, ViewBinding>> BINDINGS = Arrays.asList(
            ActivityMainBinding::inflate, FragmentHomeBinding::inflate, ItemHotDealBinding::inflate,
            FragmentSamecityBinding::inflate, ItemChipBinding::inflate, ItemRiderResultBinding::inflate,
            DialogAddressInputBinding::inflate, FragmentMineBinding::inflate, ActivityLoginBinding::inflate,
            ActivityMineProfileBinding::inflate, ActivityResultBinding::inflate,
            ItemPriceResultBinding::inflate, ActivityOrderBinding::inflate,
            ActivityEarningsDetailBinding::inflate, ItemEarningBinding::inflate,
            ActivityWalletBinding::inflate, ActivityWithdrawBinding::inflate,
            ActivityWithdrawHistoryBinding::inflate, ItemWithdrawBinding::inflate,
            FragmentCouponBinding::inflate, ItemCouponBinding::inflate,
            FragmentAdwallBinding::inflate, ItemDailyTaskBinding::inflate,
            ItemVideoTaskBinding::inflate, ItemPointsHistoryBinding::inflate);

    @Test
    public void everyLayoutInflatesThroughItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_FenvoRia));
        StringBuilder failures = new StringBuilder();
        for (int i = 0; i < BINDINGS.size(); i++) {
            try {
                // getRoot reads back the inflated root; a missing or mistyped view throws inside
                // inflate.
                BINDINGS.get(i).apply(inflater).getRoot();
            } catch (RuntimeException e) {
                // Only RuntimeException is caught, so an Error from inflation still ends the test
                // at once.
                failures.append("\n#").append(i).append(": ").append(e);
            }
        }
        assertTrue("Layouts that do not match their bindings:" + failures, failures.length() == 0);
    }
}
