package com.talveto.zsgandroid.views.widget.addshopanim;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Supplies the activity and cart icon used for an add-to-cart animation.
 */
public interface IAddShopAnim {
	/**
	 * get root activity
	 * */
	Activity getActivity();
	/**
	 * get the cart image view.
	 * */
	ImageView getCartView();
}
