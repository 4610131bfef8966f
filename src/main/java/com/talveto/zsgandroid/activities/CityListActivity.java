/*
 * Lists the stored areas by name and, on a tap, returns the tapped Area as Gson JSON with
 * RESULT_OK and closes.
 */
package com.talveto.zsgandroid.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Area;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;

import java.util.ArrayList;
import java.util.List;

/**
 * The areas the shop serves, from the last config; the tapped one goes back as JSON under
 * KEY_INTENT_AREA.
 */
public class CityListActivity extends BaseSubpageActivity {

    private List<Area> areaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.select_city);
        setMyContentView(R.layout.activity_city_list);

        areaList = AppFuncs.getAreaList(mContext);
        List<String> names = new ArrayList<>();
        // Names are added in list order, so a row's position indexes the same Area in areaList.
        for (Area area : areaList) {
            names.add(area.getName());
        }
        ListView cityList = (ListView) findViewById(R.id.city_list);
        cityList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The whole Area is serialized, so the caller can rebuild it with Gson.fromJson
                // and the same class.
                intent.putExtra(AppConstants.KEY_INTENT_AREA, new Gson().toJson(areaList.get(position)));
                // Only a tap sets a result; leaving with back gives the caller the default
                // RESULT_CANCELED.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
