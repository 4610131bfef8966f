/*
 * Shared constants: a log tag, JSON response keys, network callback codes, the two preference file
 * names and an image thumbnail query suffix.
 */
package com.talveto.androidlib.utils;

public class UtilConstants {

    public static final String APP_TAG = "zsgapp";

    public static final String KEY_STATUS = "status";
    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";

    public static final int CALLBACK_NET_ERROR = -99999;
    public static final int CALLBACK_NET_JSONERROR = -99998;

    /**
     * PrefsFuncs opens these two files by name, so renaming either one leaves data saved under the
     * old name unread.
     */
    public static final String USER_PREFS = "sp_user";
    public static final String SYSTEM_PREFS = "sp_system";

    public static final String QINIU_THUM_SUFFIX_200 = "?imageView2/1/w/200/h/200";
}
