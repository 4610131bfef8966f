/*
 * Keeps a page's JSON data in storage reached through PrefsFuncs, under the key held in
 * JSON_FILE_PATH, and replays it through the presenter. Saved instance state carries the same
 * string across recreation. On restore and on reloadLocalData the string is parsed with Gson into
 * a JsonObject and passed to mPresenter.showData. Subclasses must assign mPresenter before these
 * paths run, and JSON_FILE_PATH before any cache read or write.
 */
package com.talveto.zsgandroid.fragments;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talveto.androidlib.fragments.BasePageFragment;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.presenters.ISaveLocalPresenter;

/**
 * 带有本地存储的Fragment基类
 */
public abstract class BaseLocalCacheFragment extends BasePageFragment {
    /**
     * Default key; subclasses overwrite it before loading or saving, as CartFragment does in
     * onCreate.
     */
    protected String JSON_FILE_PATH = "xxx_json";
    protected String localFilePath;
    protected ISaveLocalPresenter mPresenter;

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // mPresenter must already be set here, since it is dereferenced whenever saved JSON
        // exists; malformed text makes Gson throw.
        if (savedInstanceState != null) {
            mInstanceJsonData = savedInstanceState.getString(KEY_INSTANCE_DATA);
            if (mInstanceJsonData != null) {
                mPresenter.showData(new Gson().fromJson(mInstanceJsonData,
                        JsonObject.class), true);
            }
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putString(KEY_INSTANCE_DATA, mInstanceJsonData);
    }

    /**
     * Lets each subclass return its presenter with a concrete type, as CartFragment returns
     * CartPresenter.
     */
    public abstract <T> T getPresenter();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void onFirstTimeLaunched() {
        // Only reads the cached string; showing it is left to subclasses such as CartFragment.
        mInstanceJsonData = PrefsFuncs.getSPStr(mContext, JSON_FILE_PATH);
    }

    public void reloadLocalData() {
        // Rereads the stored string instead of reusing mInstanceJsonData, so data saved since
        // launch is shown.
        mInstanceJsonData = PrefsFuncs.getSPStr(mContext, JSON_FILE_PATH);
        if (mInstanceJsonData != null) {
            mPresenter.showData(new Gson().fromJson(mInstanceJsonData,
                    JsonObject.class), true);
        }
    }

    public void saveDataToLocal(String jsonStr) {
        // Writes the raw string only and does not touch mInstanceJsonData.
        PrefsFuncs.setSPStr(mContext, JSON_FILE_PATH, jsonStr);
    }
}
