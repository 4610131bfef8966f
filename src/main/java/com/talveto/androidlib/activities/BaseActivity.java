/*
 * Base activity that locks every subclass to portrait, prepares a spinner progress dialog with the
 * loading string, and reports each resume and pause to MobclickAgent page statistics.
 */
package com.talveto.androidlib.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talveto.androidlib.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected ProgressDialog mProgressDialog;

    /**
     * Evaluated per instance from the runtime class, so each subclass gets its own fully qualified
     * name.
     */
    protected String mPageName = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        // Runs after super.onCreate, since building the dialog needs the activity's resources and
        // theme.
        initProgressDialog();
    }

    /**
     * 资源加载弹窗的初始化处理(风格,内容等)
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        // Touches outside the dialog do not close it.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));

    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计 页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计 页面统计
        MobclickAgent.onPause(this);
    }
}
