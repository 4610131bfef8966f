/*
 * Shows one tab of the user's orders as a paged list backed by MyOrderPresenter, which owns the
 * data list that the inner adapter reads. Swipe-to-refresh calls refreshData(true), and reaching
 * the load-more footer calls refreshData(false). The view exposes IMyOrderView and IEmptyView
 * callbacks such as updateView, stopRefresh and showEmptyView, which redraw the list and toggle
 * the empty area. Orders are fetched from the web on every resume. On first launch while visible,
 * cached JSON held by the base class is shown before that fetch.
 */
package com.talveto.zsgandroid.fragments;

import android.content.Context;
import android.content.DialogInterface;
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
import com.talveto.zsgandroid.models.OrderInfo;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.presenters.MyOrderPresenter;
import com.talveto.zsgandroid.views.IEmptyView;
import com.talveto.zsgandroid.views.IMyOrderView;
import com.talveto.zsgandroid.views.cells.MyOrderCell;

/**
 * 如下订单类型的当前Tab栏
 */
public class OrdinaryOrderFragment extends BaseLocalCacheFragment implements IMyOrderView, IEmptyView {
    @Bind(R.id.recycler_view) UltimateRecyclerView mRecyclerView;
    @Bind(R.id.empty_tv) TextView emptyTv;
    @Bind(R.id.view_empty_area) LinearLayout viewEmptyArea;
    private LinearLayoutManager layoutManager;
    private MyOrderAdapter myAdapter;
    /**
     * Holds the last value passed to setUserVisibleHint; onFirstTimeLaunched loads data only when
     * it is true.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields belong to the base class: the cache file name for this tab, and the
        // presenter that getPresenter casts back. They must be set here, before any view code
        // calls getPresenter.
        JSON_FILE_PATH = "myorder_json";
        mPresenter = new MyOrderPresenter(this);
    }

    @Override
    public MyOrderPresenter getPresenter() {
        return (MyOrderPresenter)mPresenter;
    }

    @Override
    public Context getContext() {
        // Overrides Fragment.getContext to return the host activity, which is null while the
        // fragment is detached.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for enableLoadMore, which inflates the footer against this parent.
        mContainer = container;
        View view = inflater.inflate(R.layout.view_recycler_list, container, false);
        ButterKnife.bind(this, view);
        // The adapter must exist before enableLoadMore below, because that method sets the footer
        // view on it.
        myAdapter = new MyOrderAdapter();
        mRecyclerView.setAdapter(myAdapter);
        initUltimateRecyclerView();
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getPresenter().refreshData(true);
            }
        });

        enableLoadMore();
        return view;
    }

    private void initUltimateRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Hides the list view's built-in floating action button.
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        // Draws a divider between rows in bg_color_primary, divider_left_margin pixels thick, with
        // zero margins so it spans the full width.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.bg_color_primary))
                .size(getResources().getDimensionPixelSize(R.dimen.divider_left_margin)).margin(0, 0).build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads orders from the web every time the tab resumes, separately from swipe refreshes.
        getPresenter().getDataFromWeb();
    }

    @Override
    public void updateView() {
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        // The null check lets this run when no view is bound, for instance before onCreateView has
        // run.
        if(mRecyclerView != null) {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void updateViewAtPos(int position) {
        // position is an index into the presenter's data list, which matches the adapter position
        // for order rows.
        myAdapter.notifyItemChanged(position);
    }

    @Override
    public void enableLoadMore() {
        // Inflated with mContainer only for layout parameters and not attached to it; the adapter
        // shows this view as the list footer.
        myAdapter.setCustomLoadMoreView(LayoutInflater.from(mContext)
                .inflate(R.layout.custom_bottom_progressbar, mContainer, false));
        mRecyclerView.enableLoadmore();
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {

            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // The item count and position are ignored. The false flag marks this call apart
                // from the swipe refresh, which passes true.
                getPresenter().refreshData(false);
            }
        });
    }

    @Override
    public void disableLoadMore() {
        // Removing the footer view and the listener stops further load-more calls to the
        // presenter.
        myAdapter.setCustomLoadMoreView(null);
        mRecyclerView.setOnLoadMoreListener(null);
    }

    @Override
    public void callTelephone(String telephone) {
        ComFuncs.callTelephone(mContext, telephone);
    }

    @Override
    public void showRefundReasonDialog(DialogInterface.OnClickListener listener) {
        ComFuncs.showSimpleItemArrDialog(getActivity(), R.string.refund_reason,
                R.array.refund_reason_array, listener);
    }

    @Override
    public void hideRefundDialog() {

    }

    @Override
    protected void onFirstTimeLaunched() {
        super.onFirstTimeLaunched();
        // Loads only when the last visibility hint was true. Any cached mInstanceJsonData is
        // parsed into a JsonObject and shown first with the true flag, and then fresh data is
        // requested.
        if (isVisibleToUser) {
            if (mInstanceJsonData != null) {
                mPresenter.showData(new Gson().fromJson(mInstanceJsonData, JsonObject.class), true);
            }
            getPresenter().getDataFromWeb();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void saveDataToLocal(String data) {
        super.saveDataToLocal(data);
    }

    /**
     * RecyclerView Adapter
     */
    class MyOrderAdapter extends UltimateViewAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The base adapter supplies holders for its own special rows. Any type it leaves
            // unhandled returns null and gets an item_myorder row wrapped in a MyOrderCell that
            // holds the presenter.
            RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            if (viewHolder == null) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myorder, parent, false);
                viewHolder = new MyOrderCell(view, parent, getPresenter());
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Positions at or past the data size, which belong to rows the base adapter adds, are
            // skipped. Every other holder is assumed to be a MyOrderCell.
            if (viewHolder != null && position < getPresenter().getDataList().size()) {
                OrderInfo dataLocal = (OrderInfo) getPresenter().getDataList().get(position);
                MyOrderCell cell = (MyOrderCell) viewHolder;
                cell.wrapData(dataLocal, position);
            }
        }

        @Override
        public int getAdapterItemCount() {
            // Counts only orders; the base adapter adds its own rows on top of this count.
            return getPresenter().getDataList().size();
        }

        @Override
        public int getItemViewType(int position) {
            // A non-zero base type marks one of the base adapter's rows and is kept. For order
            // rows the model's getType() decides, but onCreateViewHolder still builds a
            // MyOrderCell for every type the base leaves unhandled.
            int parentType = super.getItemViewType(position);
            if (parentType == 0 && position < getPresenter().getDataList().size()) {
                ILocalModel localModel = getPresenter().getDataList().get(position);
                parentType = localModel.getType();
            }
            return parentType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }
    }

    @Override
    public void showEmptyView() {
        // Shows the empty area with the empty-order message; hideEmptyView only hides the area
        // again.
        viewEmptyArea.setVisibility(View.VISIBLE);
        emptyTv.setText(R.string.empty_order_list);
    }

    @Override
    public void hideEmptyView() {
        viewEmptyArea.setVisibility(View.GONE);
    }
}
