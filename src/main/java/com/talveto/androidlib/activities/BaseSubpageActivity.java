/*
 * Second-level page base that wraps subclass content in a shared layout with a toolbar, a back
 * arrow that finishes the activity, and a right-hand header slot holding either an icon or a text.
 * Subclasses place their page into container through setMyContentView, and the IBasicView methods
 * let callers drive the loading dialog, toasts and closing of the page.
 */
package com.talveto.androidlib.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talveto.androidlib.R;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.views.IBasicView;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 二级页面基类
 *
 */
public class BaseSubpageActivity extends BaseActivity implements IBasicView {

    private LayoutInflater mInflater;

    protected RelativeLayout container; //内容区域容器

    protected ImageView rightIcon;  //右上角图标
    protected TextView rightText;   //右上角文本

    protected View baseDivider;

    protected Toolbar toolbar;
    AppBarLayout appBar;
    TextView toolbarTitle;
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which all look into this shared layout;
        // subclasses put their content into container rather than calling setContentView again.
        setContentView(R.layout.activity_base_subpage);
        appBar = (AppBarLayout) findViewById(R.id.base_appbarlayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        container = (RelativeLayout) findViewById(R.id.base_container);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        baseDivider = findViewById(R.id.base_divider);

        rightIcon = (ImageView) findViewById(R.id.header_right_icon);
        rightText = (TextView) findViewById(R.id.header_right_text);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden because toolbarTitle shows the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.left_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The floating button stays hidden unless a subclass makes fab visible again.
        fab.setVisibility(View.GONE);

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 隐藏标题
     */
    protected void hideHeader() {
        toolbar.setVisibility(View.GONE);
        appBar.setVisibility(View.GONE);
        // Resets the container's size and margins so it fills the space the hidden header and
        // divider leave.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        container.setLayoutParams(layoutParams);
        baseDivider.setVisibility(View.GONE);
    }

    /**
     * 标题文字(本地)
     */
    protected void setHeaderTitle(int resId) {
        toolbarTitle.setText(resId);
    }

    /**
     * 标题文字
     */
    public void setHeaderTitle(String title) {
        toolbarTitle.setText(title);
    }

    /**
     * 设置标题右侧图标
     */
    public void setRightIcon(int rid, View.OnClickListener listener) {
        // The icon and the text share one slot, so showing the icon hides the text.
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(rid);
        rightIcon.setOnClickListener(listener);
    }

    /**
     * 设置标题右侧文本
     */
    public void setRightText(int rid, View.OnClickListener listener) {
        // Mirror of setRightIcon: showing the text hides the icon.
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(rid);
        rightText.setOnClickListener(listener);
    }

    /**
     * 设置页面
     */
    protected void setMyContentView(int resource_id) {
        // With a null parent, the root attributes of the inflated XML are not turned into layout
        // params, so the next line sets MATCH_PARENT in both directions.
        View view = mInflater.inflate(resource_id, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Clears earlier content so repeated calls replace the page instead of stacking views.
        container.removeAllViews();
        container.addView(view);
    }

    protected void setMyContentView(View view) {
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * Empty by default; subclasses override it to refresh their views.
     */
    @Override
    public void updateView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests started with this activity's context as their tag are cancelled when the page
        // goes away.
        OkHttpUtils.getInstance().cancelTag(mContext);
    }

    //IBasicView回调----start
    @Override
    public boolean isOnTop() {
        return false;
    }

    @Override
    public void showLoading() {
        mProgressDialog.show();
    }

    @Override
    public void showLoading(String text) {
        // The new text stays on the dialog, so later showLoading() calls show it too instead of
        // the default loading string.
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        // hide() keeps the dialog object for reuse by later showLoading calls, and the check makes
        // extra calls do nothing.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.hide();
        }
    }

    @Override
    public void showMessage(int id) {
        ComFuncs.myToast(this, id);
    }

    @Override
    public Context getContext() {
        // mContext is this activity, set in BaseActivity.onCreate.
        return mContext;
    }

    @Override
    public void finishPage() {
        finish();
    }
    //IBasicView回调----end
}
