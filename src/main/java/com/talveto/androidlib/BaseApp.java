/*
 * Application subclass that sets the MobclickAgent scenario and configures the global ImageLoader
 * at process start, and wraps a Baidu LocationService for callers. initLocationService routes
 * fixes through mListener, which filters them and passes MyLocation values to a
 * LocationCallbackListener, while startLocation registers the caller's own BDLocationListener
 * instead. Both methods share the locationService field that stopLocation stops.
 */
package com.talveto.androidlib;

import android.app.Application;
import android.graphics.Bitmap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.location.service.LocationService;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

/**
 * BaseApp.java
 * <p/>
 * 主要完成友盟初始化,图片缓存初始化
 */
public class BaseApp extends Application {
    /**
     * Set by initLocationService; while it is null, mListener drops every fix.
     */
    protected LocationCallbackListener myLocListener;
    /**
     * Null until initLocationService or startLocation creates it, so stopLocation must only be
     * called after one of them.
     */
    protected LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        initUniversalImageLoader();
    }

    public void initLocationService(LocationCallbackListener listener) {
        myLocListener = listener;

        locationService = new LocationService(getApplicationContext());
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    public void startLocation(boolean addressInfo, BDLocationListener listener) {
        // An existing service is reused, so listeners from earlier calls stay registered; a
        // service created here does not get mListener, so only the given listener hears its fixes.
        if (locationService == null) {
            locationService = new LocationService(getApplicationContext());
        }
        locationService.registerListener(listener);
        LocationClientOption option = locationService.getDefaultLocationClientOption();
        option.setIsNeedAddress(addressInfo);
        locationService.setLocationOption(option);
        locationService.start();
    }

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Drops null fixes and those whose type code is 167.
            if (location != null && location.getLocType() != 167) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");

                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Both coordinates must be strictly above zero: 39.9, 116.4 is forwarded, while a
                // latitude of -33.9 or a longitude of 0.0 is dropped. The type field passed on is
                // always 1.
                if (myLocListener != null && latitude > 0.0 && longitude > 0.0) {
                    MyLocation loc = new MyLocation(latitude,
                            longitude, 1);
                    myLocListener.onGetLoaction(loc);
                }
            }

        }

    };

    /**
     * Default display options use one placeholder for loading, empty URI and failure, cache in
     * memory and on disk, honour EXIF orientation, and decode as RGB_565 at 2 bytes per pixel.
     */
    private void initUniversalImageLoader() {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.

        // Create global configuration and initialize ImageLoader with this
        // configuration

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.pic_loading_big) //加载时的占位图
                .showImageForEmptyUri(R.mipmap.pic_loading_big)  //路径不存在时的占位图
                .showImageOnFail(R.mipmap.pic_loading_big) //加载失败时的占位图
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();

        //按使用频率限制的内存缓存方案（文件缓存与内存缓存）
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .threadPoolSize(4)   //加载图片的线程数
                .threadPriority(Thread.NORM_PRIORITY - 2) //设置线程的优先级
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(  //内存缓存方案
                        new UsingFreqLimitedMemoryCache(1 * 1024 * 1024))
                .memoryCacheSize(1 * 1024 * 1024) //设置内存的缓存空间大小
                .diskCacheSize(50 * 1024 * 1024) //设置磁盘的缓存空间大小
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(600) //磁盘缓存文件最多数量
                .defaultDisplayImageOptions(
                        defaultOptions) //默认的显示图片选项
                .build();

        // The config runs 4 loader threads at priority 3 (NORM_PRIORITY 5 minus 2), keeps a
        // 1,048,576-byte frequency-limited memory cache and a 52,428,800-byte disk cache of at
        // most 600 files, and serves queued tasks last in, first out.
        ImageLoader.getInstance().init(config);
    }

    protected void stopLocation() {
        locationService.stop();
    }

    public interface LocationCallbackListener {
        public void onGetLoaction(MyLocation loc);
    }

    /**
     * Inner rather than static, so each instance is tied to a BaseApp, as when mListener creates
     * one.
     */
    public class MyLocation {
        public double lat;
        public double lng;
        public int loctype;

        public MyLocation(double lat, double lng, int type) {
            this.lat = lat;
            this.lng = lng;
            this.loctype = type;
        }
    }
}
