/*
 * Sends each map entry as a form field in a POST on OkHttpUtils' shared client, tagged with the
 * given tag. onRequestBefore() runs at once on the calling thread. OkHttp then answers on a worker
 * thread, and each outcome is posted to the main looper before the callback sees it.
 */
package com.valleria.ldb.ft.Utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** Form POSTs through OkHttpUtils' client; answers reach the callback on the main thread. */
public class HttpUtilsNew {
    private static final HttpUtilsNew INSTANCE = new HttpUtilsNew();
    private final Gson gson = new Gson();

    public static HttpUtilsNew getInstance() {
        return INSTANCE;
    }

    public <T> void post(String url, Map<String, String> params, final BaseCallback<T> callback, String tag) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        final Request request = new Request.Builder().url(url).post(body.build()).tag(tag).build();
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onRequestBefore();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, and it is parsed here with Gson into
                    // callback.getType(), on the worker thread, so only the finished object
                    // crosses to the main thread.
                    T data = gson.fromJson(response.body().string(), callback.getType());
                    main.post(() -> callback.onSuccess(response, data));
                } else {
                    // A non-2xx answer reports its HTTP status code with a null exception.
                    main.post(() -> callback.onError(response, response.code(), null));
                }
            }
        });
    }
}
