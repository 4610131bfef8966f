/*
 * A screen implements this so callers can show messages and loading, refresh it, or close it.
 */
package com.talveto.androidlib.views;

import android.content.Context;

public interface IBasicView {

    void showMessage(int strId);
    void updateView();
    void finishPage();
    Context getContext();
    boolean isOnTop();

    void showLoading(String str);
    void showLoading();
    void hideLoading();

}
