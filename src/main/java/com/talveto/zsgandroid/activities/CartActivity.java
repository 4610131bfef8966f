/*
 * Hosts the shopping cart: it sets the header title and places a CartFragment in base_container.
 * The fragment is added only when none is already there. When the activity is recreated, the
 * fragment that the FragmentManager restores is reused instead of a second copy being stacked on
 * top.
 */
package com.talveto.zsgandroid.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.fragments.CartFragment;

public class CartActivity extends BaseSubpageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.cart);

        FragmentManager fragmentManager = getSupportFragmentManager();
        CartFragment cartFragment = (CartFragment) fragmentManager.findFragmentById(R.id.base_container);
        if (cartFragment == null) {
            cartFragment = new CartFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.base_container, cartFragment);
            transaction.commit();
        }
    }
}
