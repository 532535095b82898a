/*
 * Hosts four fragments in a pager that changes page only through bottom-bar taps. initView fills
 * the fragment list in the same order as the bar's items, so a tab position is also a page index
 * and a list index. It also registers a receiver for "ACTION_ACCOUNT_EXCEPTION" broadcasts, which
 * onDestroy unregisters.
 */
package com.alvolia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.alvolia.app.activitys.LoginActivity;
import com.alvolia.app.base.activity.BaseActivity;
import com.alvolia.app.modules.explore.fragment.ExploreFragment;
import com.alvolia.app.modules.home.fragment.HomeFragment;
import com.alvolia.app.modules.home.fragment.MyFragment;
import com.alvolia.app.modules.home.fragment.PlanFragment;
import com.alvolia.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: four tabs (home, plan, explore, my) in a pager that only the bottom bar moves.
 * The fields are filled by MainActivity_ViewBinding.
 */
public class MainActivity extends BaseActivity {

    AHBottomNavigation mBottomNavigation;
    NoScrollViewPager mHomeViewPager;

    /**
     * Holds one instance per tab for the adapter to hand out, in tab order.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * WebActivity's kickOut: the session ended elsewhere. Handled as the 401 screens do: the
     * CLEAN_USER_DATA receivers drop the stored login, then the login screen opens.
     */
    private final BroadcastReceiver accountException = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both flags default to false, so a broadcast carrying only a message just shows the
            // toast.
            Toast.makeText(MainActivity.this, intent.getStringExtra("message"), Toast.LENGTH_LONG).show();
            // The clean broadcast is sent before the login screen opens, so the stored login is
            // dropped first.
            if (intent.getBooleanExtra("isClean", false)) sendBroadcast(new Intent("CLEAN_USER_DATA"));
            if (intent.getBooleanExtra("isShowLogin", false)) LoginActivity.startUI(MainActivity.this);
        }
    };

    public static void startUI(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        fragments.add(new HomeFragment());
        fragments.add(new PlanFragment());
        fragments.add(new ExploreFragment());
        fragments.add(new MyFragment());

        // Only the shown tab is resumed, so each fragment's onResume refresh runs when its tab
        // is selected. All four stay alive, keeping their state between tab switches.
        mHomeViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // getItem returns the instances already held in the list rather than creating new ones.
        mHomeViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // Items must be added in the same order as the fragments, since a tab's position selects
        // the pager page at that index.
        mBottomNavigation.addItem(new AHBottomNavigationItem("首页", R.drawable.ic_tab_home));
        mBottomNavigation.addItem(new AHBottomNavigationItem("计划", R.drawable.ic_tab_plan));
        mBottomNavigation.addItem(new AHBottomNavigationItem("探索", R.drawable.ic_tab_explore));
        mBottomNavigation.addItem(new AHBottomNavigationItem("我的", R.drawable.ic_tab_my));
        mBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        mBottomNavigation.setDefaultBackgroundColor(Color.WHITE);
        // The accent color marks the selected tab, and the inactive color greys the others.
        mBottomNavigation.setAccentColor(Color.parseColor("#1D8820"));
        mBottomNavigation.setInactiveColor(Color.parseColor("#9BA3B2"));
        mBottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Tapping the tab that is already selected leaves the page as it is.
                if (!wasSelected) {
                    // false jumps to the page without a scrolling animation.
                    mHomeViewPager.setCurrentItem(position, false);
                }
                return true;
            }
        });
        // Selects the home tab to match the pager's first page.
        mBottomNavigation.setCurrentItem(0);
        registerReceiver(accountException, new IntentFilter("ACTION_ACCOUNT_EXCEPTION"));
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in initView is removed before the activity is torn down.
        unregisterReceiver(accountException);
        super.onDestroy();
    }
}
