// A stand-in for the SDK's preferences helper, written from the app's callers: the SDK application's SharedPreferences.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;

public class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return GeetolSDK.getApp().getSharedPreferences("geetol_sdk", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
