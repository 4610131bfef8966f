/*
 * Lists evaluations loaded by EvaluatePresenter, which is built from the fragment's arguments,
 * with a score summary row first and a paging footer after the data. The presenter owns the list
 * and starts the first web fetch in onCreate, before any view exists. Pull-to-refresh repeats
 * getDataFromWeb, and reaching the end of the list calls refreshData(false). The adapter treats
 * list index 0 as the head row and the rest as evaluation cells, and defers to the base adapter
 * for positions past the data.
 */
package com.talveto.zsgandroid.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.talveto.androidlib.fragments.BasePageFragment;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Evaluate;
import com.talveto.zsgandroid.models.EvaluateLocalModel;
import com.talveto.zsgandroid.presenters.EvaluatePresenter;
import com.talveto.zsgandroid.views.IEvaluateView;
import com.talveto.zsgandroid.views.cells.EvaluateCell;

public class EvaluateFragment extends BasePageFragment implements
        IEvaluateView {

    @Bind(R.id.recycler_view)
    UltimateRecyclerView mRecyclerView;

    private LinearLayoutManager layoutManager;
    private EvaluateAdapter mAdapter;
    /**
     * Stays null when the fragment has no arguments, since onCreate builds it only from them.
     */
    private EvaluatePresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            mPresenter = new EvaluatePresenter(this, argument);
            // The first fetch starts before onCreateView, so the view hooks may be reached while
            // mRecyclerView is still unbound.
            mPresenter.getDataFromWeb();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate, container,
                false);
        // Binding must precede initUltimateRecyclerView, which dereferences mRecyclerView.
        ButterKnife.bind(this, view);

        initUltimateRecyclerView();
        // The adapter must exist before enableLoadMore below, which sets its load-more view.
        mAdapter = new EvaluateAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mPresenter.getDataFromWeb();
                    }
                });
        // Paging is on from the start; disableLoadMore can later remove the footer view and
        // listener.
        enableLoadMore();
        return view;
    }

    private void initUltimateRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        // Dividers use the primary background color, take their thickness from divider_left_margin
        // and have no side insets.
        mRecyclerView
                .addItemDecoration(new HorizontalDividerItemDecoration.Builder(
                        getActivity())
                        .color(getResources().getColor(R.color.bg_color_primary))
                        .size(getResources().getDimensionPixelSize(
                                R.dimen.divider_left_margin))
                        .margin(0, 0)
                        .build());
    }

    @Override
    public void stopRefresh() {
        // mRecyclerView is null before onCreateView binds it and after onDestroyView unbinds it,
        // so the call is skipped at those times.
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void updateView() {
        // The base updateView runs first, then every row is rebound.
        super.updateView();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateViewAtPos(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void enableLoadMore() {
        // The footer view is inflated with mContainer as parent for its layout params but is not
        // attached to it.
        mAdapter.setCustomLoadMoreView(LayoutInflater.from(mContext).inflate(
                R.layout.custom_bottom_progressbar, mContainer, false));
        mRecyclerView.enableLoadmore();
        mRecyclerView
                .setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                    @Override
                    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                        // Loading the next page uses refreshData(false), while pull-to-refresh
                        // calls getDataFromWeb.
                        mPresenter.refreshData(false);
                    }
                });
    }

    @Override
    public void disableLoadMore() {
        // Clearing both the footer view and the listener stops further page requests.
        mAdapter.setCustomLoadMoreView(null);
        mRecyclerView.setOnLoadMoreListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRecyclerView through EvaluateFragment$$ViewBinder, which is why
        // stopRefresh checks it.
        ButterKnife.unbind(this);
    }

    /**
     * 评价等级视图持有者
     */
    public class EvaluateHeadViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.evaluate_score)
        TextView evaluateScore;

        public EvaluateHeadViewHolder(View itemView) {
            super(itemView);
            // Binds evaluateScore at once, so the holder is ready to fill as soon as it is
            // created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * EvaluateFragment适配器
     */
    public class EvaluateAdapter extends UltimateViewAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Whatever the base adapter returns is kept; only a null result leads to building a
            // head or evaluation cell.
            RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            if (viewHolder == null) {
                viewHolder = null;
                View view;
                if (viewType == EvaluateLocalModel.HEAD) {
                    view = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_evaluate_head, parent, false);
                    viewHolder = new EvaluateHeadViewHolder(view);
                } else if (viewType == EvaluateLocalModel.EVALUATE) {
                    view = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_evaluate, parent, false);
                    viewHolder = new EvaluateCell(view, parent);
                }
            }
            return viewHolder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public int getAdapterItemCount() {
            // Counts every data row, including the head entry at index 0.
            return mPresenter.getDataList().size();
        }

        @Override
        public int getItemViewType(int position) {
            // The load-more footer after the data takes the library's type.
            if (position > 0 && position >= getAdapterItemCount()) {
                return super.getItemViewType(position);
            }
            // With 4 data rows, position 0 is HEAD, positions 1 to 3 are EVALUATE, and position 4
            // goes to the base adapter.
            return position == 0 ? EvaluateLocalModel.HEAD : EvaluateLocalModel.EVALUATE;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder != null) {
                // Positions past the data, such as the load-more footer, have no model to bind.
                if (position >= mPresenter.getDataList().size()) {
                    return;
                }
                if (getItemViewType(position) == EvaluateLocalModel.HEAD) {
                    EvaluateHeadViewHolder headHolder = (EvaluateHeadViewHolder) viewHolder;
                    // The head row is an ordinary list entry at index 0, and its average point
                    // fills the score text.
                    EvaluateLocalModel headItem = (EvaluateLocalModel) mPresenter
                            .getDataList().get(position);
                    headHolder.evaluateScore.setText(headItem.getAvgPoint());
                } else if (getItemViewType(position) == EvaluateLocalModel.EVALUATE) {
                    EvaluateLocalModel evaluateModel = (EvaluateLocalModel) mPresenter
                            .getDataList().get(position);
                    // Evaluation rows wrap an Evaluate, which the cell renders through wrapData.
                    Evaluate evaluateItem = evaluateModel.getEvaluate();
                    EvaluateCell holder = (EvaluateCell) viewHolder;
                    holder.wrapData(evaluateItem);
                }
            }
        }
    }
}
