/*
 * Lets a login presenter read the entered phone and password and close the screen.
 */
package com.talveto.zsgandroid.views;

import com.talveto.androidlib.views.IBasicView;

public interface ILoginView extends IBasicView {

    void finishActivity();

    String getPassword();

    String getTelephone();
}
