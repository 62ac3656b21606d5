/*
 * Keeps app-wide keys and ids in mutable static fields; getConfig replaces five of them with
 * values stored in shared preferences, so readers see the initial values until it has run.
 */
package com.solnetor.app.base;

import android.content.Context;

import com.solnetor.app.utils.SharedPreferencesUtils;

public class Config {

    public static String YMKEY = "YOUR_YM_KEY";
    public static String YMSECRET = "YOUR_YM_SECRET";
    public static String TAOJINID = "YOUR_TAOJIN_ID";
    public static String TAOJINSECRET = "YOUR_TAOJIN_SECRET";
    public static String WXappid = "YOUR_WX_APP_ID";
    public static String ym = "";


    /**
     * Each key missing from storage comes back as an empty string and overwrites its field anyway;
     * ym is never touched here.
     */
    public static void getConfig(Context context) {
        YMKEY = (String) SharedPreferencesUtils.getParam(context, "YMKEY", "");
        YMSECRET = (String) SharedPreferencesUtils.getParam(context, "YMSECRET", "");
        TAOJINID = (String) SharedPreferencesUtils.getParam(context, "TAOJINID", "");
        TAOJINSECRET = (String) SharedPreferencesUtils.getParam(context, "TAOJINSECRET", "");
        WXappid = (String) SharedPreferencesUtils.getParam(context, "WXappid", "");

    }


}
