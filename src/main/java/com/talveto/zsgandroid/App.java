/*
 * Application singleton that sets up the location client, the api handle, the HTTP client and
 * HomeApi in onCreate, then runs initGlobalData 500 ms later. initGlobalData builds the user-agent
 * string, restores the customer and area from preferences, and starts a location request. That
 * request's callback sends the coordinates to initConfig and looks up an area if none is known,
 * while a separate config sync with no coordinates runs at the same time. saveBasicData stores the
 * returned lists and settings in the system preference store, and other code reads currentUser,
 * currentArea and mLocation through getInstance.
 */
package com.talveto.zsgandroid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pingplusplus.android.PingppLog;
import com.talveto.androidlib.BaseApp;
import com.talveto.androidlib.utils.ComFuncs;
import com.talveto.androidlib.utils.PrefsFuncs;
import com.talveto.zsgandroid.models.Address;
import com.talveto.zsgandroid.models.Area;
import com.talveto.zsgandroid.models.Customer;
import com.talveto.zsgandroid.network.HomeApi;
import com.talveto.zsgandroid.network.callbacks.DataObjectCallback;
import com.talveto.zsgandroid.receivers.MyLocationListener;
import com.talveto.zsgandroid.utils.AppConstants;
import com.talveto.zsgandroid.utils.AppFuncs;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class App extends BaseApp {

    public boolean isAdShown = false;


    private Customer currentUser;
    private Area currentArea;
    private MyLocation mLocation;
    private Address currentAddress;


    public IWXAPI getApi() {
        return api;
    }

    private IWXAPI api;
    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    private static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

    /**
     * Static so getmLocationClient works without an App reference; it is null until onCreate
     * creates it.
     */
    public static LocationClient mLocationClient = null;

    public static LocationClient getmLocationClient() {
        return mLocationClient;
    }

    public MyLocationListener myListener = null;


    @Override
    public void onCreate() {
        super.onCreate();

        /***
         * 初始化定位sdk，建议在Application中创建
         */
        SDKInitializer.initialize(getApplicationContext());

        // This must exist before the listener is registered and before initLocation, which applies
        // its options to this client.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类

        myListener = new MyLocationListener();

        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        initLocation();

        // Set before HomeApi and the delayed initGlobalData, because the callbacks and preference
        // writes below all use mContext.
        mContext = getApplicationContext();

        api = WXAPIFactory.createWXAPI(mContext, APP_ID);
        api.registerApp(APP_ID);

        // A connect timeout of 100000 ms, which is 100 seconds, with request logging under the tag
        // OkHttpUtils.
        OkHttpUtils.getInstance()
                .debug("OkHttpUtils")
                .setConnectTimeout(100000, TimeUnit.MILLISECONDS);

        PingppLog.DEBUG = true;

        mHomeApi = new HomeApi(this);

        // getInstance returns null until this line has run.
        instance = this;

        // onCreate runs on the main thread, so this Handler posts to the main looper and
        // initGlobalData runs there 500 ms after startup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initGlobalData();
            }
        },500);



    }

    private static App instance;


    /**
     * Needs mLocationClient to be created first; the options only take effect once setLocOption
     * passes them to the client at the end.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(1000);//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息

        option.setOpenGps(true);//可选，设置是否使用gps

        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述

        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI列表

        option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位SDK的service进程

        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集

        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要

        mLocationClient.setLocOption(option);

    }


    /**
     * These start as empty strings so the emptiness check on deviceUUID and the user-agent join
     * work before any value is set.
     */
    private String userAgent = "";
    private String appChannel = "";
    private String deviceUUID = "";
    private String appVer = "";
    private String appName = "";

    private Context mContext;
    private HomeApi mHomeApi;



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    /**
     * Asks the server for the area at the last fix, sending -1 and -1 when there is no fix yet.
     * The callback runs only for a non-null response and gets the parsed area, which may be null.
     * Only a non-null area is saved through AppFuncs.setCurrentArea.
     */
    public void setUpMyArea(final AreaCallback callback) {


        double lat = -1;
        double lng = -1;
        if (mLocation != null) {
            lat = mLocation.lat;
            lng = mLocation.lng;
        }

        mHomeApi.getAreaByLocation(lat, lng, new DataObjectCallback(mContext) {
            @Override
            public void onResponse(JsonObject response) {
                LogUtils.d(response);
                if (response != null) {
                    // With no "area" in the response the area is null, and so reported.
                    String areaStr = response.has("area") ? response.get("area").toString() : null;
                    Area area = new Gson().fromJson(areaStr, Area.class);
                    if (area != null) {
                        AppFuncs.setCurrentArea(mContext, area);
                    }
                    if (callback != null) {
                        callback.onGetArea(area);
                    }
                }
            }
        });

    }

    /**
     * Receives the area chosen by the server, or null when the response has none.
     */
    public interface AreaCallback {
        public void onGetArea(Area area);
    }

    /**
     * Saves the config response into the system store. Each block runs only when its key is
     * present, so a key missing from the response keeps its earlier saved value.
     */
    private void saveBasicData(JsonObject response) {
        if (response.has("area_list")) {
            // The raw JSON text is saved rather than a re-serialized list, so readers get exactly
            // what the server sent.
            String areaJson = response.get("area_list").toString();

            List<Area> areaList = new Gson().fromJson(areaJson, new TypeToken<ArrayList<Area>>() {
            }.getType());
            if (areaList != null) {
                PrefsFuncs.setSPStrSystem(mContext, AppConstants.KEY_PREF_AREALIST, areaJson);

                // Replaces the saved current area with the server's copy of the matching entry.
                // When currentArea is null nothing matches and nothing is written.
                for (Area area : areaList) {
                    if (currentArea != null) {
                        if (area.isSameArea(currentArea)) {
                            AppFuncs.setCurrentArea(mContext, area);
                        }
                    }
                }


            }
        }

        if (response.has("hotword_list")) {
            // getAsJsonArray needs the value to be a JSON array, though the raw JSON text is what
            // gets stored.
            JsonArray hotlistJson = response.get("hotword_list").getAsJsonArray();
            if (hotlistJson != null) {
                PrefsFuncs.setSPStrSystem(mContext, AppConstants.KEY_PREF_HOTWORD_LIST, response.get("hotword_list").toString());
            }
        }

        if (response.has("service_phone")) {
            String servicePhone = response.get("service_phone").getAsString();
            if (servicePhone != null) {
                PrefsFuncs.setSPStrSystem(mContext, AppConstants.KEY_PREF_SERVICE_PHONE, servicePhone);
            }
        }

        // These keys contain a dot and are looked up as single literal member names, not as a
        // nested android object.
        if (response.has("android.version")) {
            String  androidVersion = response.get("android.version").getAsString();
            Log.e("hgrtest","androidVersion"+androidVersion);
            if (androidVersion != null) {
                PrefsFuncs.setSPStrSystem(mContext, AppConstants.KEY_PREF_ANDROID_VERSION, androidVersion);
            }
        }

        if (response.has("android.url")) {
            String androidUrl = response.get("android.url").getAsString();
            Log.e("hgrtest","androidVersion"+androidUrl);
            if (androidUrl != null) {
                PrefsFuncs.setSPStrSystem(mContext, AppConstants.KEY_PREF_ANDROID_URL, androidUrl);
            }
        }

    }



    public static App getInstance() {
        return instance;
    }

    /**
     * Loads deviceUUID once, reads the package version and label, builds the user agent, restores
     * the customer and area, then starts location and the config sync. The sync does not wait for
     * location, so both requests can be in flight together.
     */
    public void initGlobalData() {

        if (deviceUUID.isEmpty())
            deviceUUID = ComFuncs.getDeviceUUID(this);

        PackageInfo pi = null;
        PackageManager packageManager = getPackageManager();
        try {
            // Throws NameNotFoundException if no package with this name is installed, and then
            // appVer, appName and userAgent keep their earlier values.
            pi = packageManager.getPackageInfo(
                    "com.talveto.zsgandroid", 0);
            appVer = pi.versionName;
            if(appVer!=null)
            {
                PrefsFuncs.setSPStrSystem(mContext, AppConstants.KEY_PREF_LOCAL_VERSION, appVer);
            }
            Log.e("hgrtest","pi.versionName"+pi.versionName+"-------pi.versionCode" + pi.versionCode);

            appName = pi.applicationInfo.loadLabel(getPackageManager()).toString();

            Log.e("hgrtest","appName"+appName);


            // Fields are joined by semicolons; for example, channel "", model Pixel, SDK 30,
            // release 11, version 1.0 and UUID abc give Android;;Pixel;30;11;1.0;abc. appChannel
            // stays "" unless setAppChannel ran before this.
            userAgent = "Android;" + appChannel + ";" + Build.MODEL + ";" + Build.VERSION.SDK_INT + ";" + Build.VERSION.RELEASE + ";" + appVer + ";" + deviceUUID;

        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d(e);
        }

        //设置当前用户
        String customerJson = PrefsFuncs.getSPStr(this, AppConstants.KEY_SP_CUSTOMER_JSON);

        // getSPStr gives null for a missing key, which leaves currentUser unset.
        if (customerJson != null) {
            Customer customer = new Gson().fromJson(customerJson, Customer.class);
            setCurrentUser(customer);
        }

        String areaStr = PrefsFuncs.getSPStrSystem(mContext,AppConstants.KEY_PREF_CURRENT_AREA);

        // Only the in-memory field is restored here, and nothing is written back to preferences.
        if (areaStr != null) {
            Area area = new Gson().fromJson(areaStr, Area.class);
            setCurrentArea(area);

        }

        // The callback stores the fix, sends its coordinates to initConfig, and calls stopLocation
        // once that call returns a non-null response.
        initLocationService(new LocationCallbackListener() {
            @Override
            public void onGetLoaction(MyLocation location) {
                mLocation = location;
                mHomeApi.initConfig(location.lat, location.lng, "", new DataObjectCallback(mContext) {
                    @Override
                    public void onResponse(JsonObject response) {
                        if (response != null) {
                            stopLocation();
                        }
                    }
                });

                // Looks up an area from the fix only if preferences gave none; with a null
                // callback the result is only saved.
                if (currentArea == null) {
                    setUpMyArea(null);
                }
            }
        });

        syncBasicDataFromWeb();
    }

    public void syncBasicDataFromWeb() {

        // Sends -1 and -1 as coordinates with an empty string, and only a non-null response is
        // saved.
        mHomeApi.initConfig(-1, -1, "", new DataObjectCallback(mContext) {
            @Override
            public void onResponse(JsonObject response) {
                if (response != null) {
                    saveBasicData(response);
                }
            }
        });
    }

    /**
     * Restores the customer from the user store on demand. If nothing is stored it stays null, and
     * each call reads preferences again.
     */
    public Customer getCurrentUser() {
        if (currentUser == null) {
            String customerJson = PrefsFuncs.getSPStr(this, AppConstants.KEY_SP_CUSTOMER_JSON);

            if (customerJson != null) {
                Customer customer = new Gson().fromJson(customerJson, Customer.class);
                setCurrentUser(customer);
            }
        }

        return currentUser;
    }

    public void setCurrentUser(Customer currentUser) {
        this.currentUser = currentUser;
    }

    public Area getCurrentArea() {
        return currentArea;
    }

    public void setCurrentArea(Area currentArea) {
        this.currentArea = currentArea;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Null until the first location callback started in initGlobalData.
     */
    public MyLocation getMLocation() {
        return mLocation;
    }

    public Address getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(Address currentAddress) {
        this.currentAddress = currentAddress;
    }
}
