package com.solnetor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and user data. Values keep their type: an int is stored as an int and
 * read back as an Integer when the default is an Integer; everything else is stored and read as a
 * String.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";
    /** First-run flag: 0 until the splash has been left once, 1 afterwards. */
    private static final String DEVICE = "device";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /** Returns the stored value in the type of the default, or the default when nothing is stored. */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static int getDevice(Context context) {
        return prefs(context).getInt(DEVICE, 0);
    }

    public static void setDevice(Context context) {
        prefs(context).edit().putInt(DEVICE, 1).apply();
    }
}
