/*
 * Builds a four-tab pager with swiping off, driven only by the TabLayout and by a position extra
 * in the starting or new intent. Each page change redraws the title bar from the current tab,
 * using the icons MyFragment registered for the My tab. The address bar shows the current
 * address's street or the area's name. Tapping it opens the address selection, whose result
 * updates the bar and reloads the home fragment. At creation the area, stored or fetched through
 * App, decides the ad, and the stored server version is compared with the local one to offer an
 * update.
 */
package com.talveto.zsgandroid.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talveto.androidlib.activities.BaseActivity;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.androidlib.widgets.NoScrollViewPager;
import com.talveto.zsgandroid.App;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.fragments.CartFragment;
import com.talveto.zsgandroid.fragments.MyFragment;
import com.talveto.zsgandroid.fragments.OrderFragment;
import com.talveto.zsgandroid.fragments.PageNativeFragment;
import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.models.Area;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;

/**
 * 主页面: a title bar and the tabs home (the home native page, with the address bar and the search
 * entry in the title bar), cart, orders and my. At its start it shows the area's ad once per start
 * and offers a newer version when the server has one.
 */
public class MainActivity extends BaseActivity {
    /**
     * Tab positions in the order of the main_tabs string array; the adapter and the title bar both
     * index tabNames with them, so the array must list home, cart, orders and my in that order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CART = 1;
    public static final int TAB_ORDERS = 2;
    public static final int TAB_MY = 3;

    /** The home page's guid: "" asks the server for its home page. */
    private static final String HOME_PAGE_GUID = "";

    private NoScrollViewPager viewPager;
    private View homeBar;
    private TextView titleText;
    private TextView addressText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private String[] tabNames;
    /**
     * Captured in instantiateItem so that onActivityResult can reload the home page.
     */
    private PageNativeFragment homeFragment;

    /** The My tab's title icons, which MyFragment sets; 0 is none. */
    private int myLeftIcon;
    private int myRightIcon;
    /**
     * Kept even while another tab shows, so updateTitleBar can apply them whenever the My tab
     * becomes current.
     */
    private View.OnClickListener myLeftListener;
    private View.OnClickListener myRightListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (NoScrollViewPager) findViewById(R.id.main_pager);
        homeBar = findViewById(R.id.main_home_bar);
        titleText = (TextView) findViewById(R.id.main_title);
        addressText = (TextView) findViewById(R.id.main_address);
        leftIcon = (ImageView) findViewById(R.id.main_left_icon);
        rightIcon = (ImageView) findViewById(R.id.main_right_icon);
        tabNames = getResources().getStringArray(R.array.main_tabs);

        // Swiping off, so only the tabs and selectTab change the page.
        viewPager.setScanScroll(false);
        // One less than the tab count (3 for 4 tabs) keeps every tab's fragment alive, so all are
        // created at the start and switching never rebuilds one.
        viewPager.setOffscreenPageLimit(tabNames.length - 1);
        viewPager.setAdapter(new MainPagerAdapter());
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tabs);
        tabLayout.setupWithViewPager(viewPager);
        // a tab shows its page at once, with no sliding past the others
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change, from a tab or from selectTab, redraws the title bar for the
                // new tab.
                updateTitleBar();
            }
        });

        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, SelectAdressActivity.class), AppConstants.RC_CHOOSE_AREA_DETAIL);
            }
        });
        findViewById(R.id.main_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });

        // The tab from the intent first, then an explicit title bar update, since staying on the
        // home tab fires no page change.
        selectTab(getIntent());
        updateTitleBar();
        // A stored area shows its ad at once; in the address bar the current address's street wins
        // over the area's name.
        Area area = AppFuncs.getMyArea(this);
        showAddress(AppFuncs.getCurrentAddress(this), area);
        if (area != null) {
            showAd(area);
        } else {
            // the first start: the area at the location (or the server's first area) comes later
            App.getInstance().setUpMyArea(new App.AreaCallback() {
                @Override
                public void onGetArea(Area area) {
                    // There is no address yet on the first start, so the bar shows the area's
                    // name.
                    showAddress(null, area);
                    showAd(area);
                }
            });
        }
        // Runs on every creation, whether or not the area is known yet.
        checkUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent; without the position extra the
        // current tab stays.
        setIntent(intent);
        selectTab(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the address choice has already kept the area and the address as the current ones
        if (requestCode == AppConstants.RC_CHOOSE_AREA_DETAIL && resultCode == Activity.RESULT_OK) {
            // Both extras are Gson JSON; the home page is then reloaded for the new address with
            // the same home guid.
            Gson gson = new Gson();
            Address address = gson.fromJson(data.getStringExtra(AppConstants.KEY_INTENT_ADDRESS), Address.class);
            Area area = gson.fromJson(data.getStringExtra(AppConstants.KEY_INTENT_AREA_DETAIL), Area.class);
            showAddress(address, area);
            homeFragment.reLoadData(HOME_PAGE_GUID, address);
        }
    }

    /**
     * The icon shows only while the My tab is current; a resId of 0 hides it.
     */
    public void setLeftIcon(int resId, View.OnClickListener listener) {
        myLeftIcon = resId;
        myLeftListener = listener;
        updateTitleBar();
    }

    public void setRightIcon(int resId, View.OnClickListener listener) {
        myRightIcon = resId;
        myRightListener = listener;
        updateTitleBar();
    }

    private void selectTab(Intent intent) {
        if (intent.hasExtra(AppConstants.KEY_INTENT_MAIN_POSITION)) {
            viewPager.setCurrentItem(intent.getIntExtra(AppConstants.KEY_INTENT_MAIN_POSITION, TAB_HOME), false);
        }
    }

    /**
     * The home tab shows the address bar and the search entry; the others their name, and the My
     * tab its icons.
     */
    private void updateTitleBar() {
        int position = viewPager.getCurrentItem();
        homeBar.setVisibility(position == TAB_HOME ? View.VISIBLE : View.GONE);
        // tabNames is indexed with the pager position, so the array needs an entry for every page.
        titleText.setText(position == TAB_HOME ? "" : tabNames[position]);
        // Other tabs pass 0, which hides both icons whatever MyFragment set.
        showIcon(leftIcon, position == TAB_MY ? myLeftIcon : 0, myLeftListener);
        showIcon(rightIcon, position == TAB_MY ? myRightIcon : 0, myRightListener);
    }

    private void showIcon(ImageView icon, int resId, View.OnClickListener listener) {
        // A 0 resId hides the view and leaves its image and listener as they were.
        icon.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        if (resId != 0) {
            icon.setImageResource(resId);
            icon.setOnClickListener(listener);
        }
    }

    private void showAddress(Address address, Area area) {
        // Street first, then the area's name; with neither, the text keeps its previous value.
        if (address != null && !TextUtils.isEmpty(address.getStreet())) {
            addressText.setText(address.getStreet());
        } else if (area != null) {
            addressText.setText(area.getName());
        }
    }

    /**
     * The area's ad, once per start (SplashActivity resets App.isAdShown), when it has an image.
     */
    private void showAd(Area area) {
        if (!App.getInstance().isAdShown && area != null && !TextUtils.isEmpty(area.getAdImageUrl())) {
            // The flag is set before the start, so a second call in the same run shows nothing.
            App.getInstance().isAdShown = true;
            startActivity(new Intent(this, AdActivity.class));
        }
    }

    /**
     * The server's version (pref_android_version) against this one (pref_local_version); the
     * download goes to external storage, which needs the permission.
     */
    private void checkUpdate() {
        String version = PrefsFuncs.getSPStrSystem(this, AppConstants.KEY_PREF_ANDROID_VERSION);
        if (isNewerVersion(version, PrefsFuncs.getSPStrSystem(this, AppConstants.KEY_PREF_LOCAL_VERSION))) {
            // Only API 23 and up ask at run time; requestPermissions returns at once, so the
            // dialog below opens while the system prompt is up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, AppConstants.RC_PERMISSION_STORAGE);
            }
            // The version named in the text is the server's, and the dialog gets the stored
            // download URL.
            new UpdateDialog(this).show(getString(R.string.update_title), getString(R.string.update_content, version),
                    getString(R.string.update_button), PrefsFuncs.getSPStrSystem(this, AppConstants.KEY_PREF_ANDROID_URL));
        }
    }

    /**
     * Compares the dotted numbers part by part ("1.10" is newer than "1.9"); a missing part is 0.
     */
    private static boolean isNewerVersion(String version, String localVersion) {
        // An unknown version on either side means no update.
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(localVersion)) {
            return false;
        }
        String[] parts = version.split("\\.");
        String[] localParts = localVersion.split("\\.");
        // Loops to the longer length: "2.0" against "2" compares 0 with the missing 0, finds no
        // difference and returns false.
        for (int i = 0; i < Math.max(parts.length, localParts.length); i++) {
            int part = getVersionPart(parts, i);
            int localPart = getVersionPart(localParts, i);
            if (part != localPart) {
                // The first differing part decides: "1.10" against "1.9" gives 10 > 9, so true.
                return part > localPart;
            }
        }
        return false;
    }

    private static int getVersionPart(String[] parts, int i) {
        // Non-digits are dropped, so "3b" counts as 3 and "beta" as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * The tabs' fragments, made when first shown and found again after a restore.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        MainPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // getItem runs only when the fragment manager has no fragment for the position; any
            // position past TAB_ORDERS gets MyFragment.
            if (position == TAB_HOME) {
                return AppFuncs.getPageNativeFragment(HOME_PAGE_GUID, AppFuncs.getCurrentAddress(mContext), true);
            } else if (position == TAB_CART) {
                return new CartFragment();
            } else if (position == TAB_ORDERS) {
                return new OrderFragment();
            }
            return new MyFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, super returns the existing fragment without calling getItem, so
            // homeFragment is set here in both cases.
            Object fragment = super.instantiateItem(container, position);
            if (position == TAB_HOME) {
                homeFragment = (PageNativeFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The tab count comes from the string array, not from the TAB constants.
            return tabNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }
    }
}
