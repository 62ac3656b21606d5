package com.solnetor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps the startup ad between runs. The Application gives it its context (init) before any
 * screen uses it.
 */
public class AdPreference {

    private static final AdPreference instance = new AdPreference();
    private static final String STARTUP_AD_PAGE = "startupAdPage";
    private Context context;

    public static AdPreference getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("ad", Context.MODE_PRIVATE);
    }

    public void saveStartupAdPage(BnfStartupAdPageDto page) {
        prefs().edit().putString(STARTUP_AD_PAGE, new Gson().toJson(page)).apply();
    }

    /** The saved ad, or one with empty picture and link while none is saved. */
    public BnfStartupAdPageDto getStartupAdPage() {
        String json = prefs().getString(STARTUP_AD_PAGE, null);
        if (json == null) {
            return new BnfStartupAdPageDto("", "", "");
        }
        return new Gson().fromJson(json, BnfStartupAdPageDto.class);
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
