/*
 * Holds what the presenters share: the view, its context, a BizApi built from that context, and
 * the row list that subclasses fill through addToDataList and expose through getDataList. In the
 * subclasses shown, refreshData(true) reloads from the start.
 */
package com.talveto.zsgandroid.presenters;

import android.content.Context;

import com.talveto.androidlib.views.IBasicView;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.network.BizApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 是view和model之间的中间人，主要工作是取数据
 */
public abstract class BasePresenter {
    protected List<ILocalModel> dataList;
    protected IBasicView mView;
    protected Context mContext;
    protected BizApi mBizApi;

    public BasePresenter(IBasicView view) {
        mView = view;
        mContext = view.getContext();
        mBizApi = new BizApi(mView.getContext());
        dataList = new ArrayList<>();
    }

    public abstract List<ILocalModel> getDataList();

    public abstract void refreshData(boolean isRefresh);

    public abstract void getDataFromWeb();

    public abstract void addToDataList(List<?> list);

}
