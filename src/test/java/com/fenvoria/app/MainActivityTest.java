package com.fenvoria.app;

import com.fenvoria.app.ui.MainActivity;
import com.fenvoria.app.ui.adwall.AdWallFragment;
import com.fenvoria.app.ui.mine.MineFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends Harness {
    @Test
    public void opensOnFiveTabsAndTappingOneShowsItsPage() {
        MainActivity main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        String[] titles = {"比价", "同城", "赚钱", "推客", "我的"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            assertNotNull(tabs.getTabAt(i).getIcon());
        }

        tabs.getTabAt(MainActivity.TAB_MINE).select();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MineFragment && f.isResumed()));
        assertTrue(shows(main.getWindow().getDecorView(), "我的优惠券"));

        tabs.getTabAt(MainActivity.TAB_EARN).select();
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AdWallFragment && f.isResumed()));
    }
}
