/*
 * Hosts the account registration form and serves it to RegisterPresenter through IRegisterView.
 * onCreate inflates the layout, binds the views and creates the presenter. The getters hand the
 * presenter the current text of each input and the agreement state, and finishActivity lets it
 * close the screen. Send-code and submit clicks go to the presenter with mode 1, the policy
 * checkbox toggles locally, and the policy text opens a web page.
 */
package com.talveto.zsgandroid.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.presenters.RegisterPresenter;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.views.IRegisterView;

public class RegisterActivity extends BaseSubpageActivity implements IRegisterView {
    @Bind(R.id.register_telephone_edit)
    EditText registerTelephoneEdit;
    @Bind(R.id.register_verifycode_edit)
    EditText registerVerifycodeEdit;
    @Bind(R.id.register_pass_edit)
    EditText registerPassEdit;
    @Bind(R.id.register_passagain_edit)
    EditText registerPassagainEdit;
    @Bind(R.id.register_submit_button)
    ImageView registerSubmitButton;
    @Bind(R.id.register_getcode)
    TextView registerGetcode;
    @Bind(R.id.register_policy_check)
    ImageView registerPolicyCheck;
    @Bind(R.id.register_policy_text)
    TextView registerPolicyText;

    private RegisterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHeaderTitle(R.string.register_account_1);
        setMyContentView(R.layout.activity_register);
        // Binding must follow setMyContentView because the views are looked up in the inflated
        // layout; in the other order the required-view lookup fails.
        ButterKnife.bind(this);

        // The agreement starts accepted, so getIsAgreementAgreed returns true until the user taps
        // the checkbox.
        registerPolicyCheck.setSelected(true);

        // The presenter is created last, so any click reaching onClick finds both the views and
        // the presenter in place.
        mPresenter = new RegisterPresenter(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // After unbind the view fields are null, so the getters must not be called past this
        // point.
        ButterKnife.unbind(this);
    }

    @Override
    public String getTelephone() {
        // Returns the raw text, untrimmed and possibly empty; checking it is left to the caller.
        return registerTelephoneEdit.getText().toString();
    }
    @Override
    public String getAuthCode() {
        return registerVerifycodeEdit.getText().toString();
    }
    @Override
    public String getPassword() {
        return registerPassEdit.getText().toString();
    }
    @Override
    public String getPasswordVerify() {
        return registerPassagainEdit.getText().toString();
    }
    @Override
    public boolean getIsAgreementAgreed()
    {
        // The checkbox keeps its value in the view's selected state: true means agreed.
        return registerPolicyCheck.isSelected();
    }
    @Override
    public void finishActivity()
    {
        finish();
    }

    @OnClick({R.id.register_getcode, R.id.register_submit_button,
            R.id.register_policy_check, R.id.register_policy_text})
    public void onClick(View view) {
        switch (view.getId())
        {
            // 1 selects the registration flow in the presenter
            case R.id.register_getcode:
                mPresenter.sendAuthCode(1);
                break;
            case R.id.register_submit_button:
                mPresenter.register(1);
                break;
            case R.id.register_policy_check:
                // Flips the selection; starting from true after onCreate, the first tap gives
                // false and the second gives true again.
                registerPolicyCheck.setSelected(!registerPolicyCheck.isSelected());
                break;
            case R.id.register_policy_text:
                // Opens the user policy page, titled with the localized policy string.
                ComFuncs.goToWebpage(this, getResources().getString(R.string.user_register_policy), AppConstants.POLICY_USER_URL);
                break;
        }
    }
}
