/*
 * Address-selection view that only exposes its Activity to the presenter.
 */
package com.talveto.zsgandroid.views;

import android.app.Activity;

import com.talveto.androidlib.views.IBasicView;

public interface IselectAdressView extends IBasicView {


    Activity getActivity();

}
