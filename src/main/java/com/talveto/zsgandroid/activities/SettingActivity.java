/*
 * Settings screen with three actions: clearing the image cache, opening the about page, and
 * logging out then closing the screen. ButterKnife.bind runs after the content view is set and
 * wires the taps to these methods.
 */
package com.talveto.zsgandroid.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.utils.AppFuncs;

public class SettingActivity extends BaseSubpageActivity {
    @Bind(R.id.setting_clean_cache)
    TextView cleanCahceTV;
    @Bind(R.id.setting_about_us)
    TextView aboutUsTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_setting);
        setHeaderTitle(R.string.setting);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.setting_clean_cache)
    public void clickCleanCache() {
        // The Handler is created on the UI thread, so the success toast is shown there; any
        // message it receives shows the toast.
        ComFuncs.clearImageCache(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ComFuncs.myToast(mContext, "清除缓存成功");
            }
        });
    }

    @OnClick(R.id.setting_about_us)
    public void clickAboutUs() {
        AppFuncs.goToAboutUs(mContext);
    }

    @OnClick(R.id.setting_quit)
    public void clickQuit() {
        // Logout runs before finish, so the user is logged out as this screen closes.
        AppFuncs.logoutUser(mContext);
        finish();
    }
}
