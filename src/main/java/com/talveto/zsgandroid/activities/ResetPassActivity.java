/*
 * Presents the password reset form and serves it to RegisterPresenter through IRegisterView. It
 * reuses the registration layout and ids under a reset title and passes mode 2 to the presenter.
 * The getters supply the phone, code, both password entries and the agreement state, and
 * finishActivity lets the presenter close the screen.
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

public class ResetPassActivity extends BaseSubpageActivity implements IRegisterView {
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

        setHeaderTitle(R.string.reset_password);
        // The registration layout is shared, so the reset screen also shows the policy checkbox
        // and link.
        setMyContentView(R.layout.activity_register);
        // Must run after the layout is set, or the required-view lookups fail.
        ButterKnife.bind(this);

        // Starts accepted, so getIsAgreementAgreed returns true unless the user unticks it.
        registerPolicyCheck.setSelected(true);

        // Created after binding, so clicks dispatched by onClick find the views and presenter
        // ready.
        mPresenter = new RegisterPresenter(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Once unbound the fields are null, so no getter may be called after destruction.
        ButterKnife.unbind(this);
    }

    @Override
    public String getTelephone() {
        // Text is returned as typed, possibly empty; checking it is left to the caller.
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
        // Selected means agreed; the checkbox keeps its value in the view's selected state.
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
            // 2 selects the password reset flow in the presenter
            case R.id.register_getcode:
                mPresenter.sendAuthCode(2);
                break;
            case R.id.register_submit_button:
                mPresenter.register(2);
                break;
            case R.id.register_policy_check:
                // Toggles the selection, e.g. true from onCreate becomes false on the first tap.
                registerPolicyCheck.setSelected(!registerPolicyCheck.isSelected());
                break;
            case R.id.register_policy_text:
                // Opens the same user policy page as the registration screen.
                ComFuncs.goToWebpage(this, getResources().getString(R.string.user_register_policy), AppConstants.POLICY_USER_URL);
                break;
        }
    }
}
