/*
 * A single method that renders a parsed JSON response; CartPresenter implements it.
 */
package com.talveto.zsgandroid.presenters;

import com.google.gson.JsonObject;

/**
 * 此接口用于加载，并保存到本地
 */
public interface ISaveLocalPresenter {
    void showData(JsonObject json, boolean isRefresh);
}
