// Stand-in for UltimateRecyclerView 0.2.x (com.marshalchen.ultimaterecyclerview), which no registry
// serves: a frame holding a support SwipeRefreshLayout around a support RecyclerView, with the
// members the app calls. Load more: once enabled, the listener is called when a scroll or a layout
// leaves the last item of a list with rows of its own visible (so a first page that fits the screen
// asks for the next, and a list still waiting for its first page never asks), at most once until
// the adapter reports a data change.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UltimateRecyclerView extends FrameLayout {
    public RecyclerView mRecyclerView;
    /** The app only hides it; it stays gone unless shown. */
    public View floatingActionButton;

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private UltimateViewAdapter mAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoadMoreEnabled;
    private boolean isLoadingMore;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }
    };

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mSwipeRefreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        floatingActionButton = new View(context);
        floatingActionButton.setVisibility(View.GONE);
        addView(floatingActionButton);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // a layout whose visible rows changed reports (0, 0)
                checkLoadMore();
            }
        });
    }

    private void dataChanged() {
        isLoadingMore = false;
        setRefreshing(false);
    }

    private void checkLoadMore() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Unlike the library, a StaggeredGridLayoutManager never asks for more here;
        // GridLayoutManager passes because it extends LinearLayoutManager.
        if (!isLoadMoreEnabled || isLoadingMore || onLoadMoreListener == null || mAdapter == null
                || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int itemsCount = mAdapter.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // rows besides the load-more footer (some adapters count their rows in getItemCount alone)
        if (itemsCount > (mAdapter.customLoadMoreView != null ? 1 : 0) && lastVisible == itemsCount - 1) {
            isLoadingMore = true;
            onLoadMoreListener.loadMore(itemsCount, lastVisible);
        }
    }

    /** Sets the pull-to-refresh listener and turns pull-to-refresh on. */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setOnRefreshListener(listener);
        mSwipeRefreshLayout.setEnabled(true);
    }

    public void enableSwipeRefresh(boolean isSwipeRefresh) {
        mSwipeRefreshLayout.setEnabled(isSwipeRefresh);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void setAdapter(UltimateViewAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
    }

    /** A null listener stops further load-more calls. */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void enableLoadmore() {
        isLoadMoreEnabled = true;
    }
}
