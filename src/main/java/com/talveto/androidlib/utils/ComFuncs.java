package com.talveto.androidlib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talveto.androidlib.activities.GalleryActivity;
import com.talveto.androidlib.activities.WebviewActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers shared by the screens: toasts, logs, images, dialogs, formatting and page starts.
 */
public class ComFuncs {

    private static final String KEY_PREF_DEVICE_UUID = "pref_device_uuid";

    /**
     * A null context (a fragment not attached yet) shows nothing.
     */
    public static void myToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void myToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void myLog(String msg) {
        // String.valueOf turns a null message into "null" instead of passing null to Log.
        Log.d(UtilConstants.APP_TAG, String.valueOf(msg));
    }

    public static void myError(String msg) {
        Log.e(UtilConstants.APP_TAG, String.valueOf(msg));
    }

    public static String getFormattedString(Context context, int resId, Object... args) {
        // Unlike myToast, this needs a non-null context.
        return context.getString(resId, args);
    }

    /**
     * Through Universal Image Loader with the default options (placeholders) that BaseApp sets.
     */
    public static void setWebImage(Context context, ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * Loads the bitmap and sets it without placeholder or displayer, for shaped image views.
     */
    public static void setWebImage2(final ImageView imageView, String url) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    // A failed load leaves the view's current image unchanged.
                    imageView.setImageBitmap(loadedImage);
                }
            }
        });
    }

    /**
     * Two decimals, always with a dot and no grouping, so the text parses back with Double.valueOf.
     */
    public static String stdDoubleFormat(double value) {
        // Locale.US keeps the dot where some default locales would write a comma; 1234.5 gives
        // "1234.50".
        return String.format(Locale.US, "%.2f", value);
    }

    public static int getPxFromDp(Context context, float dp) {
        // The + 0.5f rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5
        // rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthDip(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The result is truncated: 1080 px at density 3 gives 360.
        return (int) (dm.widthPixels / dm.density);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform has no such dimen.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Callers may be on the JavaScript bridge thread, so the dialog is built on the UI thread.
     */
    public static void showSimpleItemArrDialog(final Activity activity, final int titleRes, final int itemsRes,
                                               final DialogInterface.OnClickListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle(titleRes).setItems(itemsRes, listener).show();
            }
        });
    }

    public static void showSimpleAlertDialog(Activity activity, String title, String msg, String positiveText,
                                             DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(positiveText, listener).show();
    }

    public static void showConfirmCancelHintDialog(Activity activity, String msg,
                                                   DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton("确定", onConfirm).setNegativeButton("取消", null).show();
    }

    public static void goToWebpage(Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(WebviewActivity.KEY_INTENT_TITLE, title);
        intent.putExtra(WebviewActivity.KEY_INTENT_URL, url);
        // A null title reaches WebviewActivity as a missing extra, so its header stays as the base
        // class set it.
        context.startActivity(intent);
    }

    /**
     * Blocking download for a background thread; null when it fails.
     */
    public static Bitmap getBitmapFromUrl(Context context, String url) {
        return ImageLoader.getInstance().loadImageSync(url);
    }

    /**
     * Opens the dialer with the number; placing the call is left to the user.
     */
    public static void callTelephone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void startGallery(Context context, String url) {
        ArrayList<String> urls = new ArrayList<>();
        // A gallery of this one image, opened at index 0.
        urls.add(url);
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(GalleryActivity.KEY_INTENT_URLS, urls);
        intent.putExtra(GalleryActivity.KEY_INTENT_INDEX, 0);
        context.startActivity(intent);
    }

    /**
     * "HH:mm:ss".
     */
    public static String secToTime(int seconds) {
        String[] arr = secToTimeArr(seconds);
        return arr[0] + ":" + arr[1] + ":" + arr[2];
    }

    /**
     * Hours, minutes and seconds, two digits each.
     */
    public static String[] secToTimeArr(int seconds) {
        // For example, 3725 gives "01", "02", "05". Hours are not wrapped at 24, so 90000 gives
        // "25" hours.
        return new String[]{String.format(Locale.US, "%02d", seconds / 3600),
                String.format(Locale.US, "%02d", seconds % 3600 / 60),
                String.format(Locale.US, "%02d", seconds % 60)};
    }

    /**
     * Made once and kept in the system file, which logging out does not clear.
     */
    public static String getDeviceUUID(Context context) {
        String uuid = PrefsFuncs.getSPStrSystem(context, KEY_PREF_DEVICE_UUID);
        // Null means it was never stored. The new value is saved, so every later call returns the
        // same one.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PrefsFuncs.setSPStrSystem(context, KEY_PREF_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * Clears the image caches off the UI thread, then sends the handler an empty message.
     */
    public static void clearImageCache(Context context, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                // This is sent from the worker thread; the handler delivers it on its own looper.
                // The handler must not be null.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }
}
