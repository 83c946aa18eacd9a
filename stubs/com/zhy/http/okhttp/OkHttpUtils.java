// A stand-in for the OkHttp helper library, written from the app's callers: holds the app's shared OkHttpClient.
package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private OkHttpClient mClient;

    public static OkHttpUtils initClient(OkHttpClient client) {
        INSTANCE.mClient = client;
        return INSTANCE;
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
        return mClient;
    }
}
