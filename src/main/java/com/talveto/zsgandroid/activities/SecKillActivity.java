/*
 * Shows four tabs, each backed by a SecKillFragment in a ViewPager. onCreate builds the adapter
 * and its fragments first, then links the tabs to the pager, installs a tab listener and finally
 * replaces each tab's view with a custom one. Selecting a tab moves the pager and, through
 * loadFragmentData, gives that fragment its position and asks it to refresh. tabCount, the tab
 * layout and the isInint flag are exposed to other code; this class itself only stores the flag.
 */
package com.talveto.zsgandroid.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.fragments.SecKillFragment;
import com.talveto.zsgandroid.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class SecKillActivity extends BaseSubpageActivity {

    @Bind(R.id.seckill_tabs)
    TabLayout tabLayout;

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Bind(R.id.seckill_viewpager)
    ViewPager viewPage;
    ViewPagerAdapter adapter;

    /**
     * Must equal the number of fragments added in setupViewPager, since setupTabIcons calls
     * getTabAt for each index below it.
     */
    final private int tabCount = 4;
    private boolean isInint = true;

    public int getTabCount() {
        return tabCount;
    }

    public boolean isInint() {
        return isInint;
    }

    public void setInint(boolean inint) {
        isInint = inint;
    }

    /**
     * Page titles, returned by getPageTitle in the same order.
     */
    private String[] tabNameArr = {"ONE", "TWO", "THREE", "FOUR"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderTitle(R.string.seckill_activity);

        setMyContentView(R.layout.activity_seckill);
        ButterKnife.bind(this);

        // The adapter must exist before setupWithViewPager, which creates one tab per page from
        // it.
        setupViewPager();
        tabLayout.setupWithViewPager(viewPage);
        viewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A set-style listener replaces any one the tab layout already held, so this one moves the
        // pager itself before loading data.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tabLayout.getSelectedTabPosition();
                viewPage.setCurrentItem(position);

                loadFragmentData(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab 0 is already selected by setupWithViewPager, so this fires only onTabReselected;
        // page 0 loads itself in onCreateView (its KEY_INTENT_INDEX is 1).
        tabLayout.getTabAt(0).select();
        setupTabIcons();
    }

    /**
     * Relies on mFragmentList order matching tab order: selecting the third tab sets index 2 on
     * the third fragment and then refreshes it.
     */
    private void loadFragmentData(int position) {
        adapter.mFragmentList.get(position).setIndexInActivity(position);
        adapter.mFragmentList.get(position).reFreshData();
    }

    private void setupViewPager() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Only the first page gets KEY_INTENT_INDEX; the other three start without arguments.
        SecKillFragment secKillFragment = new SecKillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.KEY_INTENT_INDEX, 1);
        secKillFragment.setArguments(bundle);
        adapter.addFragment(secKillFragment, tabNameArr[0]);
        adapter.addFragment(new SecKillFragment(), tabNameArr[1]);
        adapter.addFragment(new SecKillFragment(), tabNameArr[2]);
        adapter.addFragment(new SecKillFragment(), tabNameArr[3]);
        viewPage.setAdapter(adapter);
    }

    private void setupTabIcons() {
        // Runs after setupWithViewPager has made the tabs; each gets placeholder text and its
        // index as tag, so the last tab is tagged 3.
        for (int i = 0; i < tabCount; i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.seckill_tab_item, null);
            TextView tabTitleTime = (TextView) tabView.findViewById(R.id.tab_title_time);
            TextView tabTitleName = (TextView) tabView.findViewById(R.id.tab_title_name);

            tabTitleTime.setText("-");
            tabTitleName.setText("-");
            tabView.setTag(i);

            tabLayout.getTabAt(i).setCustomView(tabView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item is consumed with no further action; any other item goes to the base
        // class.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps titles and fragments in two parallel lists filled only by addFragment, so index i of
     * one matches index i of the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public final List<SecKillFragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when the manager holds none under that
            // page's name, and this returns the listed instance.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Uses the list size as the page position in the tag, so calls must come in page order;
         * the third call looks up the tag ending in :2.
         */
        public void addFragment(SecKillFragment fragment, String title) {
            // After a recreation the pager shows the pages the manager restored (under
            // FragmentPagerAdapter's names), so the list holds those instead of new ones.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.seckill_viewpager + ":" + mFragmentList.size());
            mFragmentList.add(restored != null ? (SecKillFragment) restored : fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
