/*
 * Lists the evaluations of one product, whose number comes from the launching intent. A
 * ProductEvalPresenter owns the data list and the loading. The activity implements ICommonListView
 * so the presenter can call back to redraw rows and to switch load-more on or off. Pull-to-refresh
 * calls refreshData(true) and load-more calls refreshData(false). The adapter reads rows straight
 * from the presenter's list, so the row count and contents follow whatever the presenter holds at
 * draw time.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.ProductEval;
import com.talveto.zsgandroid.presenters.BasePresenter;
import com.talveto.zsgandroid.presenters.ProductEvalPresenter;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.views.ICommonListView;
import com.talveto.zsgandroid.views.cells.ProductEvalCell;

public class ProductEvalListActivity extends BaseSubpageActivity implements ICommonListView {

    @Bind(R.id.recycler_view)
    UltimateRecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Typed as BasePresenter, so the adapter must cast each list item to ProductEval.
     */
    private BasePresenter mPresenter;
    private ProductEvalAdapter myAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.product_eval);
        setMyContentView(R.layout.view_recycler_list);
        // Must follow setMyContentView, because binding looks up recycler_view in the layout that
        // call inflates.
        ButterKnife.bind(this);

        initUltimateRecyclerView();

        myAdapter = new ProductEvalAdapter();

        mRecyclerView.setAdapter(myAdapter);
        // The listener reads mPresenter when it fires, not when it is created, so the assignment
        // further down still reaches it.
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshData(true);
            }
        });

        String productNo = getIntent().getStringExtra(AppConstants.KEY_INTENT_PRODUCT_NO);
        mPresenter = new ProductEvalPresenter(this, productNo);
        // Starts the first load; the presenter answers through the ICommonListView callbacks
        // below.
        mPresenter.getDataFromWeb();
    }


    private void initUltimateRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // False because the number of rows changes as evaluations arrive.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // UltimateRecyclerView carries its own floating button, which this list hides.
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);

        // Adds a light gray divider between rows, with its height and left and right insets taken
        // from dimension resources.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(Color.LTGRAY)
                        .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .margin(getResources().getDimensionPixelSize(R.dimen.divider_left_margin), getResources().getDimensionPixelSize(R.dimen.divider_right_margin))
                        .build()
        );
    }

    @Override
    public void disableLoadMore() {
        // Removing the listener stops further load-more requests until enableLoadMore installs one
        // again.
        mRecyclerView.setOnLoadMoreListener(null);
    }

    @Override
    public void enableLoadMore() {
        // Load-more must be switched on in the view as well as given a listener; the listener
        // passes false, unlike the true sent by pull-to-refresh.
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

    }

    @Override
    public void updateViewAtPos(int position) {
        // Redraws only the row at that position, which indexes the presenter's list directly.
        myAdapter.notifyItemChanged(position);
    }

    class ProductEvalAdapter extends UltimateViewAdapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder != null) {
                // Position maps one-to-one onto the presenter's list, so index 0 binds the first
                // ProductEval.
                ProductEval productEval = (ProductEval) mPresenter.getDataList().get(position);
                ProductEvalCell cell = (ProductEvalCell) viewHolder;
                cell.wrapData(productEval);

            }
        }

        @Override
        public int getAdapterItemCount() {
            return 0;
        }

        /**
         * Every view type gets the same item_product_eval layout wrapped in a ProductEvalCell,
         * which matches the cast in onBindViewHolder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_eval, parent, false);
            return new ProductEvalCell(view, parent);
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the presenter's list at the moment it is asked.
            return mPresenter.getDataList().size();
        }
    }
}
