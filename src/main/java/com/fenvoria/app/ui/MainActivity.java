/*
 * Builds the app's main screen as five swipeable pages, each page a fragment, with a tab strip
 * kept in step with the pager. onCreate builds the fragments, the tab titles and the icon switch
 * in one shared order, so position N means the same page in all three. switchTab lets other code
 * jump straight to a page.
 */
package com.fenvoria.app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fenvoria.app.R;
import com.fenvoria.app.adapter.MainPagerAdapter;
import com.fenvoria.app.ui.adwall.AdWallFragment;
import com.fenvoria.app.ui.home.HomeFragment;
import com.fenvoria.app.ui.invite.InviteFragment;
import com.fenvoria.app.ui.mine.MineFragment;
import com.fenvoria.app.ui.samecity.SameCityFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    /**
     * Page positions, which match the order fragments are added in onCreate and the order of the
     * titles array. Reordering any one of them without the others puts the wrong title or icon on
     * a page.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_SAMECITY = 1;
    public static final int TAB_EARN = 2;
    public static final int TAB_INVITE = 3;
    public static final int TAB_MINE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new SameCityFragment());
        fragments.add(new AdWallFragment());
        fragments.add(new InviteFragment());
        fragments.add(new MineFragment());

        String[] titles = {"比价", "同城", "赚钱", "推客", "我的"};

        MainPagerAdapter adapter = new MainPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // With five pages, a limit of 4 keeps every other page alive beside the current one, so no
        // page is torn down and rebuilt when the user moves between tabs.
        viewPager.setOffscreenPageLimit(4);

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // titles is indexed by position, so it needs at least as many entries as there are
            // fragments.
            tab.setText(titles[position]);
            switch (position) {
                case TAB_HOME:
                    tab.setIcon(R.drawable.ic_compare);
                    break;
                case TAB_SAMECITY:
                    tab.setIcon(R.drawable.ic_city);
                    break;
                case TAB_EARN:
                    tab.setIcon(R.drawable.ic_earn);
                    break;
                case TAB_INVITE:
                    tab.setIcon(R.drawable.ic_invite);
                    break;
                case TAB_MINE:
                    tab.setIcon(R.drawable.ic_mine);
                    break;
            }
        }).attach();
    }

    /**
     * Jumps to a page without the scroll animation. The null check means a call made before
     * onCreate has set up the pager does nothing.
     */
    public void switchTab(int tabIndex) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tabIndex, false);
        }
    }
}
