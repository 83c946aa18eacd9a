/*
 * Sets up process-wide state when the app starts. onCreate stores the application context, starts
 * the SDK with a backend base address and seeds saved app data from a bundled JSON default when
 * nothing is stored yet. It runs the second stage only when the agreement flag is already true.
 * That second stage, init, starts the task manager, installs a shared OkHttp client and registers
 * lifecycle callbacks that track the current activity. init relies on mContext having been set by
 * onCreate first, because it casts that context.
 */
package com.valleria.ldb.ft.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.valleria.ldb.ft.Utils.MyActivityManager;
import com.valleria.ldb.ft.adset.ExecuteTaskManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MsgApplication extends Application {
    /**
     * Default response that onCreate parses with Gson into an UpdateBean and saves when
     * DataSaveUtils holds none, so code reading the update data finds a value before any server
     * answer.
     */
    public static final String UPDATE_BEAN="{\"vip\":{\"balance\":0.0,\"viplevel\":\"\",\"count\":0,\"time\":\"2023-12-31 12:43:03\",\"isout\":false,\"viptag\":\"\",\"ctime\":\"2022-11-14 12:43:03\"},\"ads\":[],\"swt\":[{\"name\":\"分享开关\",\"code\":\"S3030001\",\"val1\":1,\"val2\":\"1\"},{\"name\":\"微信登录开关\",\"code\":\"X3031335\",\"val1\":2,\"val2\":\"\"},{\"name\":\"验证码登录开关\",\"code\":\"X3031336\",\"val1\":1,\"val2\":\"\"},{\"name\":\"轮播图切换间隔\",\"code\":\"Slide-Interval\",\"val1\":8000,\"val2\":\"\"},{\"name\":\"轮播图切换速度\",\"code\":\"Slide-Speed\",\"val1\":3500,\"val2\":\"\"}],\"gds\":[],\"contract\":{\"txt\":\"qq\",\"num\":\"100000001\"},\"hpurl\":\"\",\"context\":\"\",\"config\":{\"wxid\":\"\",\"wxsecret\":\"\"},\"share_url\":\"\",\"region\":[],\"ip\":\"203.0.113.10\",\"nads\":[],\"total\":106,\"issucc\":true,\"msg\":\"处理成功\",\"code\":\"\"}\n";


    public static final String SILENT_AUDIO="silent_audio.mp3";
    public static final String PRIVACY_POLICY="https://cdn.docs-host.example/app/privacy_policy.html";
    public static final String USER_AGREEMENT="https://cdn.docs-host.example/app/user_agreemen.html";

    public static final String PASS_DATA="pass_data";
    public static final String PASS_NAME="pass_name";

    public static final String TEMPORARY="/TemporaryFile";
    /**
     * Read once at class load as the external storage root; TEMPORARY starts with a slash so it
     * can be appended directly.
     */
    public static final String path=Environment.getExternalStorageDirectory().getPath();

    /**
     * Preference key for whether the user accepted the terms; onCreate reads it and
     * PrivacyPolicyDialog writes it.
     */
    public static final String AGREEMENT="agreement";

    public static final String WHERE="where_did_it_come_from";

    public static final String VIDEO_LIST="video_list";
    public static final String MUSIC_LIST="music_list";
    public static final String LOGIN_PHONE="login_phone";

    /**
     * Null until onCreate sets it, so getContext and init give nothing usable before then.
     */
    private static Context mContext;

    /**
     * Each call registers a further set of lifecycle callbacks and installs a new HTTP client.
     */
    public static void init(){
        ExecuteTaskManager.getInstance().init();
        initOkHttpUtils();
        // The cast holds because mContext stores the Application object returned by
        // getApplicationContext.
        MsgApplication app = (MsgApplication) mContext;
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Also set here, so that a dialog a screen shows while it is created attaches to it.
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Updated again on resume so that returning to an earlier screen makes it the
                // current activity once more.
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that init, called below, can use it.
        mContext=getApplicationContext();
        //初始化SDK
        GeetolSDK.init(MsgApplication.this,"http://sdk-backend.example/app/");
        // Only seeds when nothing is stored, so data saved by an earlier run is kept.
        if (DataSaveUtils.getInstance().getUpdate() == null) {
            DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(UPDATE_BEAN, UpdateBean.class));
        }
        // Defaults to false on first launch, so network and lifecycle setup wait until the terms
        // are accepted.
        if (SpUtils.getInstance().getBoolean(AGREEMENT,false)){
           init();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Builds one client with 10-second connect, read and write limits and hands it to OkHttpUtils,
     * so requests made through that helper share these timeouts.
     */
    private static void initOkHttpUtils() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10L, TimeUnit.SECONDS)//设置读取超时
                .writeTimeout(10L, TimeUnit.SECONDS)//设置写入超时
                .build();//构建OkHttpClient对象
        OkHttpUtils.initClient(client);
    }

}
