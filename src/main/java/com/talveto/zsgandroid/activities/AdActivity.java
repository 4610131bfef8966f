/*
 * Shows a full-screen ad for the user's area and closes itself at the first of three events: a tap
 * on the delete icon, a tap on an ad that carries a typed action, or a six-second timer. onCreate
 * loads the image URL from AppFuncs.getMyArea into adContent and finishes at once when there is no
 * area or no URL. A worker thread sleeps and then signals a Handler made on the main thread, and
 * that Handler calls finish.
 */
package com.talveto.zsgandroid.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.models.Area;
import com.talveto.zsgandroid.utils.AppFuncs;

public class AdActivity extends Activity {
    @Bind(R.id.ad_content)
    ImageView adContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        final Area area = AppFuncs.getMyArea(this);
        if (area != null && area.getAdImageUrl() != null && !area.getAdImageUrl().isEmpty()) {
            ComFuncs.setWebImage(this, adContent, area.getAdImageUrl());
            // The click handler is installed only when the area has action JSON, so an ad without
            // that JSON can only be looked at.
            if (!TextUtils.isEmpty(area.getAdActionJson())) {
                adContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JsonObject jsonObject = new Gson().fromJson(area.getAdActionJson(), JsonObject.class);
                        // If the JSON has no type key, the tap does nothing and the ad stays until
                        // the timer or the delete icon closes it.
                        if (jsonObject.has("type")) {
                            jsonObject.get("type").getAsInt();
                            AppFuncs.setAdAction(AdActivity.this, jsonObject);
                            finish();
                        }
                    }
                });
            }
        } else {
            finish();
        }

        // The Handler is created here on the main thread, so handleMessage and its finish call run
        // on the UI thread and not on the sleeping worker.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                finish();
            }
        };

        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(6000);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    ComFuncs.myError(e.toString());
                }
            }
        });
        mThread.start();
    }

    @OnClick(R.id.ad_delete_icon)
    public void clickDelete() {
        finish();
    }

    Handler handler;
}
