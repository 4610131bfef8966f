/*
 * Stand-in for the Baidu location SDK's LocationClient (not served; a device service, not
 * rebuilt). start() reports, on the main thread, the Android LocationManager's last known
 * location (gps when the option opens it, then network, then passive) as a BDLocation; with no fix
 * it reports type 167 with no address. When the option asks for the address, it comes from
 * android.location.Geocoder (getGeocoder). With a scan span it reports again every span until
 * stop().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static final Map<Context, Geocoder> GEOCODERS = new WeakHashMap<>();

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : mListeners) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    /**
     * The one Geocoder that every client of this application uses, so a test can give it
     * addresses (Robolectric's ShadowGeocoder.setFromLocation).
     */
    public static Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext();
        synchronized (GEOCODERS) {
            Geocoder geocoder = GEOCODERS.get(app);
            if (geocoder == null) {
                geocoder = new Geocoder(app, Locale.getDefault());
                GEOCODERS.put(app, geocoder);
            }
            return geocoder;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mReport);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            if (provider.equals(LocationManager.GPS_PROVIDER) && !mOption.openGps) {
                continue;
            }
            Location fix;
            try {
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                fix = null;
            }
            if (fix != null) {
                int type = provider.equals(LocationManager.GPS_PROVIDER)
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                return withAddress(type, fix.getLatitude(), fix.getLongitude());
            }
        }
        return new BDLocation(BDLocation.TypeServerError, 0, 0, null, null);
    }

    private BDLocation withAddress(int type, double latitude, double longitude) {
        if (mOption.isNeedAddress) {
            try {
                List<android.location.Address> found = getGeocoder(mContext).getFromLocation(latitude, longitude, 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    return new BDLocation(type, latitude, longitude,
                            new Address(a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare()),
                            a.getLocality());
                }
            } catch (IOException e) {
                // no geocoder service: the fix goes out without an address
            }
        }
        return new BDLocation(type, latitude, longitude, null, null);
    }
}
