/*
 * Wraps Android SharedPreferences in static helpers over two private stores, a user store and a
 * system store, looked up by name on each call. Setters write one key and call commit, and getters
 * return a fixed default when a key is missing. Objects are saved in the user store as Gson JSON
 * strings, so setSPObject and getSPObject work as a pair and need a class that Gson can rebuild
 * from its JSON.
 */
package com.talveto.androidlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class PrefsFuncs {


    /**
     * Every user-store helper goes through here, and clearUserSP wipes only this file, so data in
     * the system store is left in place.
     */
    private static SharedPreferences getUserSharedPrefs(Context context) {
        return context.getSharedPreferences(UtilConstants.USER_PREFS,
                Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSystemSharedPrefs(Context context) {
        return context.getSharedPreferences(UtilConstants.SYSTEM_PREFS,
                Context.MODE_PRIVATE);
    }

    public static void clearUserSP(Context context) {
        SharedPreferences.Editor editor = getUserSharedPrefs(context).edit();
        editor.clear();
        // commit writes synchronously before it returns, so the change is stored when the call
        // ends; every setter here finishes the same way.
        editor.commit();
    }

    public static void deleteSPStr(Context context, String key) {
        SharedPreferences.Editor editor = getUserSharedPrefs(context).edit();
        editor.remove(key);
        editor.commit();
    }

    public static void setSPStr(Context context, String key, String str) {
        SharedPreferences.Editor editor = getUserSharedPrefs(context).edit();
        editor.putString(key, str);
        editor.commit();
    }

    public static void setSPInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getUserSharedPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setSPBoolean(Context context, String key, boolean param) {
        SharedPreferences.Editor editor = getUserSharedPrefs(context).edit();
        editor.putBoolean(key, param);
        editor.commit();
    }

    public static void setSPBooleanSystem(Context context, String key,
                                          boolean param) {
        SharedPreferences.Editor editor = getSystemSharedPrefs(context).edit();
        editor.putBoolean(key, param);
        editor.commit();
    }

    /**
     * A missing key gives null, and App.initGlobalData relies on that null to skip restoring a
     * customer.
     */
    public static String getSPStr(Context context, String key) {
        return getUserSharedPrefs(context).getString(key, null);
    }

    /**
     * Returns -1 when the key is absent, so a stored -1 looks the same as no value, and the long
     * getters use the same default. Reading a key that was written with another type throws
     * ClassCastException from SharedPreferences.
     */
    public static int getSPInt(Context context, String key) {
        return getUserSharedPrefs(context).getInt(key, -1);
    }

    public static boolean getSPBoolean(Context context, String key) {
        return getUserSharedPrefs(context).getBoolean(key, false);
    }

    public static boolean getSPBooleanSystem(Context context, String key) {
        return getSystemSharedPrefs(context).getBoolean(key, false);
    }

    public static void setSPStrSystem(Context context, String key, String str) {
        SharedPreferences.Editor editor = getSystemSharedPrefs(context).edit();
        editor.putString(key, str);
        editor.commit();
    }

    public static void setSPIntSystem(Context context, String key, int value) {
        SharedPreferences.Editor editor = getSystemSharedPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static String getSPStrSystem(Context context, String key) {
        return getSystemSharedPrefs(context).getString(key, null);
    }

    public static int getSPIntSystem(Context context, String key) {
        return getSystemSharedPrefs(context).getInt(key, -1);
    }





    public static void setSPLong(Context context, String key,
                                 long param) {
        SharedPreferences.Editor editor = getUserSharedPrefs(context).edit();
        editor.putLong(key, param);
        editor.commit();
    }

    public static void setSPLongSystem(Context context, String key,
                                 long param) {
        SharedPreferences.Editor editor = getSystemSharedPrefs(context).edit();
        editor.putLong(key, param);
        editor.commit();
    }

    public static long getSPLong(Context context, String key) {
        return getUserSharedPrefs(context).getLong(key, -1);
    }

    public static long getSPLongSystem(Context context, String key) {
        return getSystemSharedPrefs(context).getLong(key, -1);
    }



    /**
     * Serializes obj with Gson and stores the JSON text under key through setSPStr, so it lands in
     * the user store and is committed the same way.
     */
    public static void setSPObject(Context context, String key,
                                   Object obj) {
        Gson gson = new Gson();
        String objstr = gson.toJson(obj);
        PrefsFuncs.setSPStr(context, key, objstr);
    }

    /**
     * Removal does not depend on type, so this also drops a key written by any user-store setter.
     */
    public static void deleteSPObject(Context context, String key) {
        PrefsFuncs.deleteSPStr(context, key);
    }

    /**
     * Reads with default "" so a missing key and an empty stored string both give null. Otherwise
     * Gson parses the text into className, and malformed JSON makes fromJson throw rather than
     * return null.
     */
    public static Object getSPObject(Context context, String key, Class className) {

        Object obj = null;
        String objstr = getUserSharedPrefs(context).getString(key, "");
        if (TextUtils.isEmpty(objstr)) {
            obj = null;
        } else {
            Gson gson = new Gson();
            obj = gson.fromJson(objstr, className);
        }
        return obj;
    }


}
