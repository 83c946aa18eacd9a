// A stand-in for the SDK's HTTP helper, written from the app's callers: POSTs for the update data, saves it, calls back on the main thread.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public void postUpdate(BaseCallback<UpdateBean> callback) {
        Request request = new Request.Builder().url(GeetolSDK.getBaseUrl() + "update").post(new FormBody.Builder().build()).build();
        Handler main = new Handler(Looper.getMainLooper());
        callback.onRequestBefore();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        main.post(() -> callback.onError(response, response.code(), null));
                        return;
                    }
                    UpdateBean bean = new Gson().fromJson(response.body().string(), callback.getType());
                    DataSaveUtils.getInstance().saveAppData(bean);
                    main.post(() -> callback.onSuccess(response, bean));
                } catch (Exception e) {
                    main.post(() -> callback.onError(response, response.code(), e));
                }
            }
        });
    }
}
