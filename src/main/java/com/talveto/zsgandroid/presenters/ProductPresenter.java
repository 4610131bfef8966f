/*
 * Presenter subclass that hands its view to BasePresenter; getDataList returns null and
 * refreshData, getDataFromWeb and addToDataList have empty bodies, so calls on it load nothing.
 */
package com.talveto.zsgandroid.presenters;

import com.talveto.androidlib.views.IBasicView;
import com.talveto.zsgandroid.models.local.ILocalModel;

import java.util.List;

public class ProductPresenter extends BasePresenter {
    public ProductPresenter(IBasicView view) {
        super(view);
    }

    @Override
    public List<ILocalModel> getDataList() {
        return null;
    }

    @Override
    public void refreshData(boolean isRefresh) {

    }

    @Override
    public void getDataFromWeb() {

    }

    @Override
    public void addToDataList(List<?> list) {

    }
}
