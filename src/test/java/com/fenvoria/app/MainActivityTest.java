/*
 * Checks MainActivity's tab bar: five tabs with their titles in order and an icon each. It also
 * checks that selecting a tab moves the pager to that page and shows its fragment. No login is
 * needed, since only the frame and one label are checked.
 */
package com.fenvoria.app;

import androidx.viewpager2.widget.ViewPager2;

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

        tab(main, MainActivity.TAB_MINE, MineFragment.class);
        // The pager's current item must follow the tab index, so tab order and page order match.
        assertEquals(MainActivity.TAB_MINE, ((ViewPager2) main.findViewById(R.id.viewPager)).getCurrentItem());
        // This text is on the 我的 page, so finding it shown proves that page is displayed.
        assertTrue(shows(main.getWindow().getDecorView(), "我的优惠券"));

        tab(main, MainActivity.TAB_EARN, AdWallFragment.class);
        assertEquals(MainActivity.TAB_EARN, ((ViewPager2) main.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
