/*
 * Base class for the app's screens: it sets the layout, checks the stored subscription, then runs
 * the subclass hooks and styles the status bar. onCreate stores the layout from getContentId and
 * keeps the activity in the static mContext. It then reads the PayType row and either shows a
 * renewal dialog or downgrades the plan to "free". After that it calls loadData, initView and
 * bindListener in that order. zfbToPay starts a payment on a worker thread and posts the result to
 * mHandler, which shows a toast and calls getUpdateInfo on success. Both payment entry points
 * check the same SpUtils "user_name" flag that CodeLoginActivity writes.
 */
package com.valleria.ldb.ft.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.gtdev5.geetolsdk.mylibrary.beans.PayResult;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.DateUtil;
import com.valleria.ldb.ft.Utils.GreenDaoContext;
import com.valleria.ldb.ft.Utils.MyActivityManager;
import com.valleria.ldb.ft.Utils.Utils;
import com.valleria.ldb.ft.Utils.VipUtils;
import com.valleria.ldb.ft.model.RenewDialog;
import com.valleria.ldb.ft.model.dao.PayType;
import com.valleria.ldb.ft.model.dao.PayTypeDao;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Each BaseActivity's onCreate overwrites this, so it holds the most recently created screen;
     * mHandler's toasts use it.
     */
    public static Context mContext;
    /**
     * Built lazily by showPayDialog and reused, so repeated checks show one dialog instance rather
     * than new ones.
     */
    RenewDialog vDialog;
    /**
     * Message what value that zfbToPay's worker thread sends; it is the only case mHandler acts
     * on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int FIRST_APP_PAY_FLAG = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs further down, because subclasses look up
        // their views there.
        setContentView(getContentId());
        mContext = this;

        // The whole subscription check is skipped unless read-external-storage permission is
        // granted; the lifecycle hooks below still run either way.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PayTypeDao payTypeDao = DBUtil.getPayTypeDao();
            // The plan is kept in the row with key 1; if that row is missing, the check does
            // nothing.
            PayType payType = payTypeDao.load(1l);
            if (payType != null) {
                Log.e("------------", "onCreate: " + payType.getType());
                switch (payType.getType()) {
                    case "month":
                        // With integer days, only restDays == 1 opens the renewal dialog. For
                        // example, 1 shows the dialog, 0 or -3 downgrades the plan, and 2 or more
                        // does nothing.
                        int restDays = DateUtil.getRestDays(payType.getUpdateTime(), "month");
                        if (restDays > 0 & restDays < 2) {

                            showPayDialog();
                        } else if (restDays <= 0) {
                            // Downgrade: the type becomes "free" and updateTime is reset to the
                            // current millis as a string. The row is saved and every message
                            // template is deleted.
                            payType.setType("free");
                            payType.setUpdateTime(System.currentTimeMillis() + "");
                            payTypeDao.update(payType);
                            DBUtil.initDb(GreenDaoContext.getInstance()).getMessageTemplateDao().deleteAll();
                        }
                        break;
                    case "quarter":
                        restDays = DateUtil.getRestDays(payType.getUpdateTime(), "quarter");
                        if (Utils.isDebug){
                            Log.e("--------", "onCreate: " + restDays);
                        }
                        if (restDays > 0 & restDays < 2) {
                            showPayDialog();
                        } else if (restDays <= 0) {
                            payType.setType("free");
                            payType.setUpdateTime(System.currentTimeMillis() + "");
                            payTypeDao.update(payType);
                            DBUtil.initDb(GreenDaoContext.getInstance()).getMessageTemplateDao().deleteAll();
                        }
                        break;
                    case "year":
                        // The yearly plan uses the one-argument getRestDays overload. On expiry it
                        // also clears the VIP flag through VipUtils, which the month and quarter
                        // branches do not do. Any other stored type, such as "free", matches no
                        // case and is left alone.
                        restDays = DateUtil.getRestDays(payType.getUpdateTime());
                        if (restDays > 0 & restDays < 2) {
                            showPayDialog();
                        } else if (restDays <= 0) {
                            payType.setType("free");
                            payType.setUpdateTime(System.currentTimeMillis() + "");
                            payTypeDao.update(payType);
                            VipUtils.setVip(false);
                            DBUtil.initDb(GreenDaoContext.getInstance()).getMessageTemplateDao().deleteAll();
                        }
                }
            }
        }
        // Subclasses find their views in initView, and bindListener attaches listeners to them, so
        // this order must be kept.
        loadData();
        initView();
        bindListener();
        // Subclasses return false from isOpenStatus to keep the normal status bar.
        if (isOpenStatus()) {
            Window window = getWindow();

            // On Lollipop and later the bar turns transparent and the layout extends under it. On
            // KitKat the translucent-status flag is used instead. Older versions are left
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }




    /**
     * Shows the existing dialog if there is one. The first dialog is built on MyActivityManager's
     * current activity, which need not be this one.
     */
    public void showPayDialog() {

        if (vDialog != null) {

            vDialog.show();
        } else {

            vDialog = new RenewDialog.Builder(MyActivityManager.getInstance().getCurrentActivity()).show();
        }

    }





    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // msg.obj is cast to a Map before msg.what is checked, so every message sent here must
            // carry the map from payV2.
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String resultStatus = result.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        case "9000":
                            resultStatus = "0";
                            break;
                        case "8000":
                            resultStatus = "1";
                            break;
                        case "4000":
                            resultStatus = "2";
                            break;
                        case "5000":
                            resultStatus = "3";
                            break;
                        case "6001":
                            resultStatus = "4";
                            break;
                        case "6002":
                            resultStatus = "5";
                            break;
                        case "6004":
                            resultStatus = "6";
                            break;
                        default:
                            resultStatus = "-1";
                            break;
                    }
                    switch (resultStatus) {
                        case "0":
                            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                            getUpdateInfo();
                            break;
                        case "1":
                            Toast.makeText(mContext, "正在处理中", Toast.LENGTH_SHORT).show();
                            break;
                        case "2":
                            Toast.makeText(mContext, "订单支付失败", Toast.LENGTH_SHORT).show();
                            break;
                        case "3":
                            Toast.makeText(mContext, "重复请求", Toast.LENGTH_SHORT).show();
                            break;
                        case "4":
                            Toast.makeText(mContext, "已取消支付", Toast.LENGTH_SHORT).show();
                            break;
                        case "5":
                            Toast.makeText(mContext, "网络连接出错", Toast.LENGTH_SHORT).show();
                            break;
                        case "6":
                            Toast.makeText(mContext, "正在处理中", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    protected abstract int getContentId();

    protected abstract void loadData();

    protected abstract void initView();

    protected abstract void bindListener();

    /**
     * Hook for the status-bar styling in onCreate; it defaults to enabled.
     */
    protected boolean isOpenStatus() {
        return true;
    }

    /**
     * Value goes into the order string as "vip=" + Value; for example, 3 gives "vip=3".
     */
    public void zfbToPay(int Value) {

        // Login is required only when the remote switch for this key is on. A user who is not
        // logged in is sent to CodeLoginActivity, and no payment starts.
        if (Utils.isOpenBySwt("S2380001")) {
            if (!SpUtils.getInstance().getBoolean("user_name")) {
                // 登录逻辑
                startActivity(new Intent(this, CodeLoginActivity.class));
                Toast.makeText(this, "您还未登录，请先登录。", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Connectivity is checked before any thread is started, so being offline only produces a
        // toast.
        if (!isNetworkConnected(this)) {
            Toast.makeText(this, "当前网络异常，请检查网络后重试", Toast.LENGTH_LONG).show();
            return;
        }
        // The pay call runs off the main thread. Its result map is wrapped in a SDK_PAY_FLAG
        // message and delivered to mHandler on the main thread.
        new Thread(() -> mHandler.obtainMessage(SDK_PAY_FLAG, new PayTask(this).payV2("vip=" + Value, true)).sendToTarget()).start();

    }




    /**
     * Returns false when there is no active network; a connection that is still being set up
     * counts as connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Runs the same login and network checks as zfbToPay, then checks that the required client app
     * is installed.
     */
    public void WXZF(int Value) {

        if (Utils.isOpenBySwt("S2380001")) {
            if (!SpUtils.getInstance().getBoolean("user_name")) {
                // 登录逻辑
                startActivity(new Intent(this, CodeLoginActivity.class));
                Toast.makeText(this, "您还未登录，请先登录。", Toast.LENGTH_LONG).show();
                return;
            }
        }

        if (!isNetworkConnected(this)) {
            Toast.makeText(this, "当前网络异常，请检查网络后重试", Toast.LENGTH_LONG).show();
            return;
        }

        if (!BaseActivity.isWXAppInstalledAndSupported(this)) {
            Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }


    }


    /**
     * Scans the full installed-package list for an exact package-name match; a null list counts as
     * not installed.
     */
    public static boolean isWXAppInstalledAndSupported(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Posts an update request through HttpUtils. mHandler calls it only after a successful
     * payment.
     */
    private void getUpdateInfo() {
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, UpdateBean data) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}
