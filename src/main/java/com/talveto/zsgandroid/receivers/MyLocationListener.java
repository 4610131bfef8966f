package com.talveto.zsgandroid.receivers;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talveto.androidlib.utils.ComFuncs;

/**
 * Listener of App's LocationClient: logs each fix it is given.
 */
public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            ComFuncs.myLog("location " + location.getLocType() + ": " + location.getLatitude() + ","
                    + location.getLongitude() + " " + location.getCity());
        }
    }
}
