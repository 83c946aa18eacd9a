// A stand-in for the SDK's entry point, written from the app's callers: keeps the application and the base URL.
package com.gtdev5.geetolsdk.mylibrary.initialization;

import android.app.Application;

public class GeetolSDK {
    private static Application sApp;
    private static String sBaseUrl;

    public static void init(Application app, String baseUrl) {
        sApp = app;
        sBaseUrl = baseUrl;
    }

    public static Application getApp() {
        return sApp;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }
}
