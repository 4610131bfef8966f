/*
 * Lets a registration presenter read the phone, password, its confirmation, auth code and
 * agreement checkbox, and close the screen.
 */
package com.talveto.zsgandroid.views;

import com.talveto.androidlib.views.IBasicView;

public interface IRegisterView extends IBasicView {
    void finishActivity();

    String getTelephone();

    String getPassword();

    String getAuthCode();

    boolean getIsAgreementAgreed();

    String getPasswordVerify();
}
