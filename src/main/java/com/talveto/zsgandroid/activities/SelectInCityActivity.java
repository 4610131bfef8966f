/*
 * Lets the user search places by keyword inside one city with Baidu's PoiSearch and returns the
 * chosen place as an Address. The city comes from the starting intent. Each non-blank keystroke
 * clears the list and starts a city search, and onGetPoiResult, the listener callback, fills
 * poiAddrInfoList and refreshes SearchIncityAdapter. searchesPending ties the two together so that
 * only the newest search's results are shown. Tapping a row turns that POI into an Address,
 * serializes it with Gson and finishes with RESULT_OK.
 */
package com.talveto.zsgandroid.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class SelectInCityActivity extends BaseSubpageActivity
        implements  OnGetPoiSearchResultListener {


    private UltimateRecyclerView mRecyclerView;

    private SearchIncityAdapter searchIncityAdapter;


    private AutoCompleteTextView keyWorldsView = null;
    private LinearLayoutManager layoutManager;
    private List<PoiInfo> poiAddrInfoList;
    private PoiSearch mSuggestionSearch = null;
    private ArrayAdapter<String> sugAdapter = null;
    /**
     * City name from the intent; while it is empty or null, no search is sent.
     */
    private String selectedCity = null;
    /**
     * Count of searches sent whose results have not arrived yet; it is raised in onTextChanged and
     * lowered in onGetPoiResult.
     */
    private int searchesPending = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_city_detail);
        selectedCity = getIntent().getStringExtra(AppConstants.KEY_INTENT_CITY_STR);
        setHeaderTitle(selectedCity);
        poiAddrInfoList = new ArrayList<>();

        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.recycler_view);
        initUltimateRecyclerView();

        searchIncityAdapter = new SearchIncityAdapter();

        mRecyclerView.setAdapter(searchIncityAdapter);

        // One PoiSearch serves every query and reports to this activity; it is released in
        // onDestroy.
        mSuggestionSearch = PoiSearch.newInstance();
        mSuggestionSearch.setOnGetPoiSearchResultListener(this);
        sugAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line);
        keyWorldsView = (AutoCompleteTextView) findViewById(R.id.searchkey);
        keyWorldsView.setAdapter(sugAdapter);
        // A threshold of 1 lets the dropdown open after a single character.
        keyWorldsView.setThreshold(1);

        keyWorldsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text sends nothing and leaves the current list as it
                // is.
                if (s.toString().trim().length() > 0) {
                    if (TextUtils.isEmpty(selectedCity)) {
                        return;
                    }
                    // Clearing before sending keeps the list empty until the newest search
                    // answers, so rows from several keywords never mix.
                    poiAddrInfoList.clear();
                    searchIncityAdapter.notifyDataSetChanged();

                    // Each keystroke sends a search; results come back through onGetPoiResult,
                    // which shows only the last one's.
                    searchesPending++;
                    mSuggestionSearch.searchInCity((new PoiCitySearchOption())
                            .city(selectedCity)
                            .keyword(s.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 初始化ultimateRecyclerView
     */
    private void initUltimateRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.floatingActionButton.setVisibility(View.GONE);
        //添加横向下划线
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(Color.LTGRAY)
                        .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .margin(getResources().getDimensionPixelSize(R.dimen.divider_left_margin),
                                getResources().getDimensionPixelSize(R.dimen.divider_right_margin))
                        .build());
    }

    @Override
    public void onDestroy() {
        // The shared PoiSearch is released before the activity itself is torn down.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }


    @Override
    public void onGetPoiResult(PoiResult res) {
        LogUtils.d(res);
        // The result of a search that a later keystroke has replaced is dropped.
        if (--searchesPending > 0) {
            return;
        }
        // A failed or empty search leaves the list empty, since onTextChanged already cleared it.
        if (res == null || res.getAllPoi() == null) {
            return;
        }
        for (PoiInfo info : res.getAllPoi()) {
            //要取到有地址有经纬的
            if (info.address != null && info.location != null) {
                poiAddrInfoList.add(info);
            }
        }
        searchIncityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    public class SearchIncityAdapter extends UltimateViewAdapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new SearchInCityViewHolder(LayoutInflater.from(SelectInCityActivity.this).inflate(R.layout.item_search_adress, parent, false));
        }

        @Override
        public int getAdapterItemCount() {
            return 0;
        }

        @Override
        public int getItemCount() {
            // Both branches give the list size, so an empty list shows no rows.
            return poiAddrInfoList.size() == 0 ? 0 : poiAddrInfoList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SearchInCityViewHolder searchInCityViewHolder = ((SearchInCityViewHolder) holder);
            // The row shows the POI name and its address text, which is non-null because
            // onGetPoiResult keeps only such entries.
            searchInCityViewHolder.target_name.setText(poiAddrInfoList.get(position).name);
            searchInCityViewHolder.target_adress_detail.setText(poiAddrInfoList.get(position).address);
            searchInCityViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound, and the tapped entry is
                    // looked up in the list at that index.
                    PoiInfo info = poiAddrInfoList.get(position);
                    Address address = new Address();
                    address.setLat(info.location.latitude);
                    address.setLng(info.location.longitude);
                    address.setLocType(AppConstants.LOCATION_TYPE_BAIDU);
                    // Only the coordinates, the Baidu location type and the POI name (stored as
                    // street) go into the Address; the POI's address text is not copied.
                    address.setStreet(info.name);
                    finishWithResult(address);

                }
            });
        }


        /**
         * Holds the row view and its two text views, looked up once per holder rather than on
         * every bind.
         */
        class SearchInCityViewHolder extends RecyclerView.ViewHolder {
            private View itemView;
            TextView target_name, target_adress_detail;

            public SearchInCityViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                target_name = (TextView) itemView.findViewById(R.id.target_name);
                target_adress_detail = (TextView) itemView.findViewById(R.id.target_adress_detail);
            }
        }


        private void finishWithResult(Address address) {
            Intent intent = new Intent();
            // The Address travels as a Gson JSON string under KEY_INTENT_ADDRESS, so the caller
            // has to parse it back into the same model class.
            intent.putExtra(AppConstants.KEY_INTENT_ADDRESS, new Gson().toJson(address));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

}
