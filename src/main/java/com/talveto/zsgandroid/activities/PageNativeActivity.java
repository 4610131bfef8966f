/*
 * Shows a native page for the GUID passed in the launching intent by hosting a PageNativeFragment
 * in the base container. The fragment is built from that GUID and the current address, and it is
 * added only when the container is empty.
 */
package com.talveto.zsgandroid.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.fragments.PageNativeFragment;
import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.utils.AppFuncs;

public class PageNativeActivity extends BaseSubpageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.loading);

        String guid = getIntent().getStringExtra(PageNativeFragment.KEY_INTENT_GUID);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // This lookup runs after super.onCreate, which restores fragments saved before a
        // recreation, so a restored fragment is found here.
        PageNativeFragment fragment = (PageNativeFragment) fragmentManager.findFragmentById(R.id.base_container);

        // When a fragment already exists it is reused, which keeps a second copy from being
        // stacked in the same container on rotation.
        if (fragment == null) {

            // The address is read once, at creation time, and handed to the fragment factory.
            Address address = AppFuncs.getCurrentAddress(mContext);
            fragment = AppFuncs.getPageNativeFragment(guid, address, false);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.base_container, fragment);
            transaction.commit();
        }
    }
}
