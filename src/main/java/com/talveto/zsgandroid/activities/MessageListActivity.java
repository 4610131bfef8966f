/*
 * The message list. The activity sets up an UltimateRecyclerView and leaves all loading to
 * MessagePresenter, which answers through ICommonListView. Pull to refresh calls
 * refreshData(true), and reaching the end calls refreshData(false) while load-more is on, which
 * the presenter switches with enableLoadMore and disableLoadMore. The adapter keeps no list: it
 * reads the presenter's data list on every count and bind, and redraws when the presenter calls
 * updateView or updateViewAtPos.
 */
package com.talveto.zsgandroid.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Message;
import com.talveto.zsgandroid.presenters.BasePresenter;
import com.talveto.zsgandroid.presenters.MessagePresenter;
import com.talveto.zsgandroid.views.ICommonListView;
import com.talveto.zsgandroid.views.cells.MessageCell;

/**
 * The customer's messages, paged like the product evaluations; the presenter owns the list.
 */
public class MessageListActivity extends BaseSubpageActivity implements ICommonListView {

    private UltimateRecyclerView mRecyclerView;
    /**
     * Typed as BasePresenter; only getDataFromWeb, refreshData and getDataList are used here.
     */
    private BasePresenter mPresenter;
    private MessageAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.my_message);
        setMyContentView(R.layout.view_recycler_list);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // False, since the list's size changes with the item count.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The floating button the library adds is hidden.
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        // Light gray dividers, inset by the left and right margins.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(Color.LTGRAY)
                        .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .margin(getResources().getDimensionPixelSize(R.dimen.divider_left_margin), getResources().getDimensionPixelSize(R.dimen.divider_right_margin))
                        .build()
        );

        myAdapter = new MessageAdapter();
        mRecyclerView.setAdapter(myAdapter);
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // mPresenter is assigned further down in onCreate, but this listener only runs
                // after onCreate has returned.
                mPresenter.refreshData(true);
            }
        });

        // The presenter takes no product; the argument is left over from the evaluation list.
        mPresenter = new MessagePresenter(this, null);
        // The first load; rows appear when the presenter calls updateView.
        mPresenter.getDataFromWeb();
    }

    @Override
    public void disableLoadMore() {
        // With no listener, reaching the end of the list starts no more loads.
        mRecyclerView.setOnLoadMoreListener(null);
    }

    @Override
    public void enableLoadMore() {
        // Load-more is switched on before the listener is set.
        mRecyclerView.enableLoadmore();
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                mPresenter.refreshData(false);
            }
        });
    }

    @Override
    public void updateView() {
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        // Ends the pull-to-refresh spinner.
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void updateViewAtPos(int position) {
        myAdapter.notifyItemChanged(position);
    }

    class MessageAdapter extends UltimateViewAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            // MessageCell holds the row's views; wrapData fills them at bind time.
            return new MessageCell(view, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((MessageCell) viewHolder).wrapData((Message) mPresenter.getDataList().get(position));
        }

        @Override
        public int getAdapterItemCount() {
            // Read live, so the count always matches the list that onBindViewHolder indexes.
            return mPresenter.getDataList().size();
        }
    }
}
