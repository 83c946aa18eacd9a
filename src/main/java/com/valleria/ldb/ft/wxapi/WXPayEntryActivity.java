/*
 * Activity whose creation does nothing beyond the AppCompatActivity default; a private helper
 * posts an update request through the shared HttpUtils instance with a callback whose four stages
 * are all empty.
 */
package com.valleria.ldb.ft.wxapi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import okhttp3.Request;
import okhttp3.Response;

public class WXPayEntryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void getUpdateInfo() {
        // The callback is typed with UpdateBean, so onSuccess gets the parsed UpdateBean alongside
        // the okhttp Response.
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
