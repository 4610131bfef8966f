/*
 * Shows one time slot of a flash-sale screen inside a SecKillActivity tab, as a list of time
 * header rows and product rows. A KillPresenter owns the item list; the adapter reads it and picks
 * a cell by each item's type, while the presenter updates the screen back through updateView,
 * updateViewAtPos, stopRefresh and the load-more methods. A fragment whose intent index equals
 * SHOPING_RUSH starts a load in onCreateView and turns on refresh and load-more. Other fragments
 * start none there, and reFreshData starts one on request. setTab rewrites the activity's tab
 * titles from the slot list and sets the presenter state for this fragment's own tab.
 */
package com.talveto.zsgandroid.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.talveto.zsgandroid.activities.SecKillActivity;
import com.talveto.zsgandroid.models.KillTime;
import com.talveto.zsgandroid.models.local.ILocalModel;
import com.talveto.zsgandroid.models.local.KillItemLocal;
import com.talveto.zsgandroid.presenters.KillPresenter;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.ICommonListView;
import com.talveto.zsgandroid.views.cells.KillTimeHeaderCell;
import com.talveto.zsgandroid.views.cells.KillTimeProductCell;

import java.util.List;

public class SecKillFragment extends BasePageFragment implements ICommonListView {
    /**
     * 即将开始
     * */
    public static final int START_SOON = 0;
    /**
     * 正在进行时
     * */
    public static final int SHOPING_RUSH = 1;
    /**
     * 已经结束
     * */
    public static final int END = 2;

    private LinearLayoutManager layoutManager;
    @Bind(R.id.recycler_view)
    UltimateRecyclerView mRecyclerView;

    private SecKillAdapter myAdapter;
    private KillPresenter mPresenter;
    /**
     * The host activity, set in onCreateView; changeTabView and the SHOPING_RUSH branch use it, so
     * they need the view to have been created.
     */
    private SecKillActivity paraent;
    /**
     * This fragment's tab position, set through setIndexInActivity; changeTabView sets the
     * presenter state only for the tab at this position, and header cells receive it when bound.
     */
    private int index;
    /**
     * Read from the arguments in onCreate; with no arguments or no key it stays 0, which equals
     * START_SOON.
     */
    private int intentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        intentIndex = getArguments().getInt(AppConstants.KEY_INTENT_INDEX);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_recycler_list, container, false);
        ButterKnife.bind(this, view);

        initUltimateRecyclerView();
        myAdapter = new SecKillAdapter();
        mRecyclerView.setAdapter(myAdapter);

        // Swipe refresh starts off here; the SHOPING_RUSH branch below attaches the refresh
        // listener.
        mRecyclerView.enableSwipeRefresh(false);
        // The host must be a SecKillActivity, or this cast throws ClassCastException.
        paraent = (SecKillActivity) getActivity();
        // A presenter that reFreshData made before the view is kept, with the data it loads.
        if (mPresenter == null) {
            mPresenter = new KillPresenter(this);
        }
        // Only the fragment opened for the running slot loads at once and calls setInint(false) on
        // the activity.
        if(intentIndex==SHOPING_RUSH){
            mPresenter.getDataFromWeb();
            paraent.setInint(false);
            enableRefreshAndLoadMore();
        }
        return view;
    }

    public void setIndexInActivity(int index){
        this.index = index;
    }

    public int getIndexInActivity(){
        return index;
    }

    /**
     * Can be called before the view exists: it creates the presenter if needed, and onCreateView
     * later keeps that one.
     */
    public void reFreshData(){
        if (mPresenter == null) {
            mPresenter = new KillPresenter(this);
        }
        mPresenter.getDataFromWeb();
    }

    private void initUltimateRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider height comes from the divider_height dimension, with no margins.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.bg_color_primary))
                .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .margin(0, 0)
                .build());
    }


    public void setTab(List<KillTime> ktLists){
        changeTabView(ktLists);
    }

    private void changeTabView(List<KillTime> ktList){
        // Loops over the activity's tabs, not the slots, so tabs beyond the list get placeholders:
        // with 4 tabs and 3 slots, tab 3 shows "--:--" and an empty name.
        for(int i=0;i<paraent.getTabCount();i++){
            // Each tab needs a custom view holding both tab_title_time and tab_title_name.
            View tabView = paraent.getTabLayout().getTabAt(i).getCustomView();
            TextView tabTitleTime = (TextView) tabView.findViewById(R.id.tab_title_time);
            TextView tabTitleName = (TextView) tabView.findViewById(R.id.tab_title_name);
            if(i<ktList.size()){
                KillTime kt = ktList.get(i);
                int status = kt.getStatus();
                // The label shows the slot's start time after AppFuncs.removeSecond.
                tabTitleTime.setText(AppFuncs.removeSecond(kt.getFromTime()));
                // Any status other than START_SOON (0) or SHOPING_RUSH (1), such as 2, is shown as
                // ended.
                if(status == START_SOON){
                    // Only the tab at this fragment's own index sets the presenter's state, so
                    // each fragment's presenter follows its own slot.
                    if(i==index)
                        mPresenter.setState(START_SOON);
                    tabTitleName.setText(R.string.start_soon);
                }else if(status == SHOPING_RUSH) {
                    if(i==index)
                        mPresenter.setState(SHOPING_RUSH);
                    tabTitleName.setText(R.string.shopping_rush);
                }else{
                    if(i==index)
                        mPresenter.setState(END);
                    tabTitleName.setText(R.string.has_ended);
                }
            }else{
                tabTitleTime.setText("--:--");
                tabTitleName.setText("");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void updateView() {
        Log.e("hfffff",""+mPresenter.getDataList().size()+"updateView");
        // Rebinds every row from the presenter's current list.
        myAdapter.notifyDataSetChanged();

    }

    @Override
    public void stopRefresh() {
        // The view is gone after onDestroyView.
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void updateViewAtPos(int position) {

        // Rebinds only the row at that position.
        myAdapter.notifyItemChanged(position);
    }

    private void enableRefreshAndLoadMore(){
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads the slot from the web.
                mPresenter.getDataFromWeb();
            }
        });

        enableLoadMore();
    }

    @Override
    public void enableLoadMore() {
        // Also returns when there is no activity or the fragment is not added, so a late presenter
        // callback does nothing.
        if(getActivity() == null || !isAdded() || mRecyclerView ==null)
            return;
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                mPresenter.loadMore();
            }
        });
        // The footer is inflated with the list as parent for its layout params but is not attached
        // to it here.
        myAdapter.setCustomLoadMoreView(LayoutInflater.from(mContext).inflate(R.layout.custom_bottom_progressbar, mRecyclerView, false));
        mRecyclerView.enableLoadmore();
    }

    @Override
    public void disableLoadMore() {
        // Like enableLoadMore, this checks that the view still exists.
        if(!isAdded() || mRecyclerView == null) return;
        // Clearing the footer and the listener means reaching the end no longer calls loadMore.
        myAdapter.setCustomLoadMoreView(null);
        mRecyclerView.setOnLoadMoreListener(null);
    }

    /**
     * Has two row types: time header rows and product rows.
     */
    class SecKillAdapter extends UltimateViewAdapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A holder the base adapter supplies is kept; otherwise one is built by type, and an
            // unknown type leaves vh null.
            RecyclerView.ViewHolder vh = super.onCreateViewHolder(parent, viewType);
            if(vh == null){
                View view = null;
                switch (viewType){
                    // The types come from ILocalModel.getType in getItemViewType.
                    case KillItemLocal.TYPE_KILL_TIME:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kill_time_header, parent, false);
                        vh = new KillTimeHeaderCell(view, parent, mPresenter);
                        break;
                    case KillItemLocal.TYPE_KILL_PRODUCT:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kill_time_product, parent, false);
                        vh = new KillTimeProductCell(view, parent, mPresenter);
                        break;
                    default:
                        break;
                }
            }

            return vh;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if(viewHolder == null)
                return;

            // Positions at or past the list size get no data.
            if (position < mPresenter.getDataList().size()) {
                KillItemLocal dataLocal = (KillItemLocal) mPresenter.getDataList().get(position);
                // The holder's type was set from the same item's type in getItemViewType, so each
                // cast matches the cell created above.
                int viewType = viewHolder.getItemViewType();
                switch (viewType){
                    case KillItemLocal.TYPE_KILL_TIME:
                        KillTimeHeaderCell timeCell = (KillTimeHeaderCell)viewHolder;
                        // Header cells also receive this fragment's tab index.
                        timeCell.wrapData(dataLocal.getKillTime(), index);
                        break;
                    case KillItemLocal.TYPE_KILL_PRODUCT:
                        KillTimeProductCell productCell = (KillTimeProductCell)viewHolder;
                        productCell.wrapData(dataLocal.getKillProduct());
                        break;
                     default:
                         break;
                }
            }
        }

        @Override
        public int getAdapterItemCount() {
            return mPresenter.getDataList().size();
        }

        @Override
        public int getItemViewType(int position) {
            // The item's own type is used only when the base adapter reports 0, and a nonzero base
            // type is returned unchanged; a product item at position 2 with base type 0 gives
            // TYPE_KILL_PRODUCT, while positions past the list keep 0.
            int type = super.getItemViewType(position);
            if(type == 0) {
                if(position < mPresenter.getDataList().size()) {
                    ILocalModel localModel = mPresenter.getDataList().get(position);
                    type = localModel.getType();
                }
            }

            return type;
        }
    }
}
