/*
 * Shows the user's balance history as a list that supports pull-to-refresh and load-more, with the
 * current total above it and a recharge shortcut in the header. The data lives in
 * BalancePresenter. onCreate builds the presenter before the list because the adapter reads the
 * presenter's list, and then asks the presenter to fetch. The IBalanceView methods below are how
 * the screen gets updated: each one redraws the adapter, a single row or the total from the
 * presenter's state, or turns refresh and paging on or off.
 */
package com.talveto.zsgandroid.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Balance;
import com.talveto.zsgandroid.presenters.BalancePresenter;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IBalanceView;
import com.talveto.zsgandroid.views.cells.BalanceCell;

public class BalanceActivity extends BaseSubpageActivity implements IBalanceView {


    @Bind(R.id.balance_detail_linear)
    LinearLayout balanceDetailLinear;
    @Bind(R.id.balance_detail_total_tv)
    TextView balanceDetailTotalTv;
    @Bind(R.id.balance_detail_money_relative)
    RelativeLayout balanceDetailMoneyRelative;
    @Bind(R.id.recycler_view)
    UltimateRecyclerView mRecyclerView;
    private BalancePresenter mPresenter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_balance_detail);
        setHeaderTitle(getString(R.string.text_my_balance));
        ButterKnife.bind(this);
        // This must come before the adapter is created and the data requested, because every
        // adapter method reads mPresenter.getDataList().
        mPresenter = new BalancePresenter(this);

        setRightText(R.string.text_recharge, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppFuncs.goToRechargeActivity(BalanceActivity.this);
            }
        });

        initUltimateRecyclerView();
        mAdapter = new BalanceAdpter();
        mRecyclerView.setAdapter(mAdapter);

        mPresenter.getDataFromWeb();
        // This must run after mAdapter is assigned, because enableLoadMore sets the adapter's
        // load-more view.
        enableRefreshAndLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // activity调用是回调
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initUltimateRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //hide the fab button
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        // The dividers have size 0 and no margin, so the rows sit flush against each other.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                         .color(getResources().getColor(R.color.bg_color_primary))
                        .size(0)
                        .margin(0, 0)
                        .build());
    }

    BalanceAdpter mAdapter;

    /**
     * The rows come straight from the presenter's list and the adapter keeps no copy, so a notify
     * call must follow any change to that list.
     */
    public class BalanceAdpter extends UltimateViewAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The base adapter handles its own view types first. Only when it returns null is the
            // type treated as a balance row, and a BalanceCell is inflated from item_balance.
            RecyclerView.ViewHolder parentHolder = super.onCreateViewHolder(parent,viewType);
            if (parentHolder == null) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance, parent, false);

                return new BalanceCell(view, parent, mPresenter);
            }

            return parentHolder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public int getAdapterItemCount() {
            return mPresenter.getDataList().size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions at or past the data size are skipped, so the cast below only ever sees
            // data rows. For example, with 3 balances, position 3 returns here.
            if (holder == null || position >= mPresenter.getDataList().size()) {
                return;
            }

            Balance bean = (Balance) mPresenter.getDataList().get(position);
            BalanceCell cell = (BalanceCell) holder;
            cell.wrapData(bean);
        }
    }

    @OnClick(R.id.balance_detail_money_relative)
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void updateView() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        // Checks for null because the bound field can be null, for instance after unbind has
        // cleared it.
        if(mRecyclerView != null)
            mRecyclerView.setRefreshing(false);
    }

    private void enableRefreshAndLoadMore() {
        // Pull-to-refresh calls refreshData(true) and paging calls refreshData(false); that flag
        // is the only difference between the two requests.
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshData(true);
            }
        });

        enableLoadMore();
    }

    @Override
    public void updateViewAtPos(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void enableLoadMore() {
        // Puts back the footer view and the listener that disableLoadMore removes, so paging can
        // be switched off and on again.
        mAdapter.setCustomLoadMoreView(LayoutInflater.from(mContext)
                .inflate(R.layout.custom_bottom_progressbar, container, false));
        mRecyclerView.enableLoadmore();
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                mPresenter.refreshData(false);
            }
        });
    }

    @Override
    public void disableLoadMore() {
        mAdapter.setCustomLoadMoreView(null);
        mRecyclerView.setOnLoadMoreListener(null);
    }
    @Override
    public void updateTotalMoney() {
        // Shows the customer's balance after a yuan sign and a space, so a balance of 12.5 reads
        // "￥ 12.5".
        balanceDetailTotalTv.setText("￥ " + mPresenter.getmCustomer().getBalance());
    }


}
