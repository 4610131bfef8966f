/*
 * Lists group-buy orders in a vertical pull-to-refresh list with dividers, an empty-state area and
 * load-more, all driven by a PinOrderPresenter. The presenter is created in onCreate and also
 * stored in the base class's field, so the inherited code and getPresenter share one object.
 * onCreateView binds the views, builds the adapter and turns load-more on at once. Data is fetched
 * from the web on every onResume; on first launch the cached JSON is shown first, but only when
 * the fragment has been marked visible.
 */
package com.talveto.zsgandroid.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.PinOrderInfo;
import com.talveto.zsgandroid.presenters.PinOrderPresenter;
import com.talveto.zsgandroid.views.IEmptyView;
import com.talveto.zsgandroid.views.IPinOrderView;
import com.talveto.zsgandroid.views.cells.PinOrderCell;

public class PinOrderFragment extends BaseLocalCacheFragment implements IPinOrderView,IEmptyView {

    @Bind(R.id.recycler_view)
    UltimateRecyclerView mRecyclerView;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    @Bind(R.id.view_empty_area)
    LinearLayout viewEmptyArea;

    private LinearLayoutManager layoutManager;
    private PinOrderAdapter myAdapter;
    /**
     * Set by setUserVisibleHint and read only by onFirstTimeLaunched; while it is false, first
     * launch loads nothing, and onResume still fetches.
     */
    private boolean isVisibleToUser = false;

    /**
     * Hides the inherited field of the same name; onCreate keeps both pointing at one object.
     */
    private PinOrderPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate returns, so the later callbacks see this value.
        JSON_FILE_PATH = "pin_order_json";
        mPresenter = new PinOrderPresenter(this);
        // the base class's restore path reads its own field
        super.mPresenter = mPresenter;
    }

    @Override
    public PinOrderPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public Context getContext() {
        // Answers the view interface's context request with the hosting activity.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for enableLoadMore, which inflates the footer into this container.
        mContainer = container;
        View v = inflater.inflate(R.layout.view_recycler_list, container, false);
        ButterKnife.bind(this, v);

        initUltimateRecyclerView();

        // The adapter must exist before enableLoadMore is called below, because the footer is set
        // on it.
        myAdapter = new PinOrderAdapter();
        mRecyclerView.setAdapter(myAdapter);

        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().refreshData(true);
            }
        });

        //启用加载更多
        enableLoadMore();

        return v;
    }

    /**
     * 设置ultimaterecyclerview属性
     */
    private void initUltimateRecyclerView() {
        //初始化LayoutManager
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // GONE rather than INVISIBLE, so the unused library button takes up no space.
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        // Dividers take their colour and thickness from resources and have no side margins.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.bg_color_primary))
                .size(getResources().getDimensionPixelSize(R.dimen.divider_left_margin))
                .margin(0,0)
                .build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Refetches every time the fragment resumes, so the list is refreshed after returning from
        // other screens.
        super.onResume();
        //自动刷新拼团列表
        getPresenter().getDataFromWeb();
    }

    @Override
    public void updateView() {
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        // Skips the call when the view has not been bound.
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void updateViewAtPos(int position) {
        myAdapter.notifyItemChanged(position);
    }

    /**
     * 加载更多数据的时候使用
     */
    @Override
    public void enableLoadMore() {
        // Unlike updateView, this inflates through mContext, so the context must be set before
        // onCreateView runs.
        myAdapter.setCustomLoadMoreView(LayoutInflater.from(mContext).inflate(R.layout.custom_bottom_progressbar, mContainer, false));
        mRecyclerView.enableLoadmore();
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // false marks a next-page request; pull-to-refresh passes true.
                getPresenter().refreshData(false);
            }
        });
    }

    /**
     * 没有可以加载更多的数据时调用
     */
    @Override
    public void disableLoadMore() {
        //启用原来的页脚为空值，并将默认的加载更多监听函数置为Null
        myAdapter.setCustomLoadMoreView(null);
        // Together with the null footer this leaves the list with no load-more until
        // enableLoadMore runs again.
        mRecyclerView.setOnLoadMoreListener(null);
    }

    @Override
    public void callTelephone(String telephone) {
        // Delegates dialling to ComFuncs with the fragment's context.
        ComFuncs.callTelephone(mContext,telephone);
    }


    /**
     * 第一次加载时，若当前可见，先显示本地缓存数据，再从网络获取最新数据
     */
    @Override
    protected void onFirstTimeLaunched() {
        // The inherited first-launch logic always runs; only the cache display and the fetch
        // depend on visibility.
        super.onFirstTimeLaunched();

        // 本fragment当前可见时，才去主动加载数据集合
        if (isVisibleToUser) {

            //先加载本地缓存的数据
            if (mInstanceJsonData != null) {
                // The cached string is parsed into a JsonObject and shown before the web result
                // arrives.
                mPresenter.showData(new Gson().fromJson(mInstanceJsonData, JsonObject.class), true);
            }

            //再更新本地新数据
            getPresenter().getDataFromWeb();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored here so onFirstTimeLaunched can decide whether to load.
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void saveDataToLocal(String data) {
        super.saveDataToLocal(data);
    }

    @Override
    public void showEmptyView() {
        // Shows the area and sets its message, so it reads correctly whatever text it held before.
        viewEmptyArea.setVisibility(View.VISIBLE);
        emptyTv.setText(R.string.empty_order_list);
    }

    @Override
    public void hideEmptyView() {
        // Hides only the area; the list stays as it is.
        viewEmptyArea.setVisibility(View.GONE);
    }


    /**
     * 自定义Adapter类
     */
    class PinOrderAdapter extends UltimateViewAdapter {


        @Override
        public int getAdapterItemCount() {
            // The count comes live from the presenter, so notify calls after the presenter changes
            // its list are enough to refresh.
            return getPresenter().getDataList().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
            if (holder == null) {
                // Every ordinary row uses the same layout and a PinOrderCell holding the
                // presenter.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myorder, parent, false);
                holder = new PinOrderCell(view,parent,getPresenter());
            }
            return holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // Not used to build rows; the two-argument overload builds them.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions at or past the list size carry no order and are skipped.
            if (holder == null || position >= getPresenter().getDataList().size()) {
                return;
            }

            // Assumes every list entry is a PinOrderInfo; the cell also receives its position.
            PinOrderInfo data = (PinOrderInfo) getPresenter().getDataList().get(position);
            PinOrderCell mHolder = (PinOrderCell) holder;
            mHolder.wrapData(data,position);

        }

    }


}
