/*
 * Shows the selected area and a list of addresses held by SelectAdressPresenter, which owns the
 * data and handles navigation; the activity only builds the views and forwards calls to it.
 * onCreate binds the views, creates the presenter and then the adapter. The adapter reads
 * mPresenter.getDataList() for both its count and its items, so the presenter must exist first.
 * Taps on the city button, city detail, location row and manage button land in onClick and go to
 * the presenter or to the add-address screen. Activity results are handed to the presenter too.
 */
package com.talveto.zsgandroid.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.presenters.SelectAdressPresenter;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.talveto.zsgandroid.views.IselectAdressView;
import com.talveto.zsgandroid.views.cells.AdressCell;

public class SelectAdressActivity extends BaseSubpageActivity implements IselectAdressView {

    private UltimateRecyclerView mRecyclerView;
    private SelectAdressPresenter mPresenter;
    private AdressAdapter adressAdapter;
    private LinearLayoutManager layoutManager;
    @Bind(R.id.locate_current)
    TextView locateCurrent;
    @Bind(R.id.manage_place)
    Button managePlace;
    @Bind(R.id.city_detail)
    TextView cityDetail;
    @Bind(R.id.bt_citys)
    RelativeLayout btCitys;
    @Bind(R.id.select_addr_location)
    View locationView;
    @Bind(R.id.selected_city)
    TextView selectedCity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, since binding looks up the views
        // in it.
        setMyContentView(R.layout.activity_select_adress);
        setHeaderTitle(R.string.select_city);
        ButterKnife.bind(this);
        mPresenter = new SelectAdressPresenter(this);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        initUltimateRecyclerView();
        adressAdapter = new AdressAdapter();
        mRecyclerView.setAdapter(adressAdapter);
        mRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshData(true);
            }
        });
        // Web data is requested only for a logged-in user; otherwise the list starts with whatever
        // the presenter already holds.
        if (AppFuncs.isLoggedIn(mContext)) {
            mPresenter.getDataFromWeb();
        }
        // Runs last because it needs both selectedCity from the binding and the adapter created
        // above.
        updateView();
    }


    @Override
    public void updateView() {
        // Fills the label from the presenter's selected area and redraws every row from the
        // presenter's current list.
        selectedCity.setText(mPresenter.getSelectedArea().getName());
        adressAdapter.notifyDataSetChanged();
    }


    private void initUltimateRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(Color.LTGRAY)
                        .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .margin(getResources().getDimensionPixelSize(R.dimen.divider_left_margin),
                                getResources().getDimensionPixelSize(R.dimen.divider_right_margin))
                        .build());
    }


    @OnClick({R.id.bt_citys, R.id.city_detail, R.id.select_addr_location, R.id.manage_place})
    public void onClick(View view) {
        // Dispatches by view id. The ids match the four views the binder wires to this method;
        // locate_current and selected_city are not among them.
        switch (view.getId()) {
            case R.id.bt_citys:
                mPresenter.goToCitys();
                break;
            case R.id.city_detail:
                mPresenter.goToCitydetail();
                break;
            case R.id.select_addr_location:
                mPresenter.locateCurrent();
                break;
            case R.id.manage_place:
                AppFuncs.goToAddAddressActivity(this);
                break;
            default:
                break;
        }
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded as it is, so the presenter decides which request codes it
        // handles.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }


    class AdressAdapter extends UltimateViewAdapter {


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Guards against a null holder; otherwise the holder is assumed to be an AdressCell
            // made by the two-argument onCreateViewHolder.
            if (holder == null) {
                return;
            }

            // The list is read through the presenter each time, so position must stay below
            // getItemCount's size of that same list.
            Address address = (Address) mPresenter.getDataList().get(position);
            AdressCell adressCell = (AdressCell) holder;
            adressCell.wrapData(address);
        }

        @Override
        public int getItemCount() {
            return mPresenter.getDataList().size();
        }


        @Override
        public int getAdapterItemCount() {
            return 0;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adress, parent, false);
            // Each cell is handed the presenter, so all cells share the activity's single
            // presenter instance.
            return new AdressCell(view, parent, mPresenter);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }

    }

}
