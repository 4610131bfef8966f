package com.talveto.zsgandroid.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talveto.androidlib.fragments.BasePageFragment;
import com.talveto.zsgandroid.R;

/**
 * 订单: the orders tab of the main screen, my orders and my pin orders in sub-tabs; the pager tells
 * each list whether it is shown (setUserVisibleHint).
 */
public class OrderFragment extends BasePageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.order_viewpager);
        final String[] titles = getResources().getStringArray(R.array.order_tabs);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new OrdinaryOrderFragment() : new PinOrderFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.order_tabs)).setupWithViewPager(viewPager);
        return view;
    }
}
