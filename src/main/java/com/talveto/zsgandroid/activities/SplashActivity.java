/*
 * Shows a splash layout with no header for about 2.5 seconds, then opens the main screen and
 * closes itself. While it waits, it clears the app-wide ad-shown flag and starts syncing basic
 * data from the web. A background thread sleeps and then sends an empty message to a Handler, so
 * the navigation runs on the thread that created the Handler.
 */
package com.talveto.zsgandroid.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talveto.androidlib.activities.BaseSubpageActivity;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.zsgandroid.App;
import com.talveto.zsgandroid.R;
import com.talveto.zsgandroid.utils.AppFuncs;

public class SplashActivity extends BaseSubpageActivity {

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHeader();
        setMyContentView(R.layout.activity_splash);

        // The Handler is created in onCreate, so handleMessage runs on the UI thread; any message
        // at all triggers the navigation.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                AppFuncs.goMain(getContext());
                finish();
            }
        };

        App.getInstance().isAdShown = false;
        App.getInstance().syncBasicDataFromWeb();

        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The wait is 2500 ms. If the sleep is interrupted, the exception is logged
                    // and no message is sent.
                    Thread.sleep(2500);
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    ComFuncs.myError(e.toString());
                }
            }
        });

        mThread.start();
    }


}
