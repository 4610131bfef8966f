/*
 * Login form whose submit button hands the work to LoginPresenter, which reads the two fields
 * through the ILoginView getters and closes the screen through finishActivity. The other two
 * buttons open the register and reset-password pages. When the customer comes back from either,
 * onRestart closes this screen if the customer is logged in by then.
 */
package com.talveto.zsgandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.presenters.LoginPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.ILoginView;

/**
 * Login screen; the presenter reads the telephone and password here and closes the screen once the
 * server accepts them. New customers register, and forgotten passwords are reset, from here.
 */
public class LoginActivity extends BaseSubpageActivity implements ILoginView, View.OnClickListener {
    private EditText loginTelephoneEdit;
    private EditText loginPassEdit;

    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.login);
        setMyContentView(R.layout.activity_login);
        loginTelephoneEdit = (EditText) findViewById(R.id.login_telephone_edit);
        loginPassEdit = (EditText) findViewById(R.id.login_pass_edit);
        // One listener, onClick, tells the three buttons apart by view id.
        findViewById(R.id.login_submit_button).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_reset_pass).setOnClickListener(this);

        // Made after the fields are found, since the presenter reads them through getTelephone and
        // getPassword.
        mPresenter = new LoginPresenter(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registering or resetting the password logs the customer in too.
        if (AppFuncs.isLoggedIn(mContext)) {
            finish();
        }
    }

    @Override
    public String getTelephone() {
        // The raw text, untrimmed.
        return loginTelephoneEdit.getText().toString();
    }

    @Override
    public String getPassword() {
        return loginPassEdit.getText().toString();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_submit_button:
                mPresenter.login();
                break;
            case R.id.login_register:
                // Started without a result; what the page did is picked up in onRestart through
                // the login state.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_reset_pass:
                startActivity(new Intent(this, ResetPassActivity.class));
                break;
        }
    }
}
