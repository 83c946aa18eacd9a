// A stand-in for the SDK's saved data, written from the app's callers: the UpdateBean kept as JSON in the preferences.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataSaveUtils {
    private static final DataSaveUtils INSTANCE = new DataSaveUtils();
    private static final String KEY = "update_bean";

    public static DataSaveUtils getInstance() {
        return INSTANCE;
    }

    public void saveAppData(UpdateBean bean) {
        SpUtils.getInstance().putString(KEY, new Gson().toJson(bean));
    }

    public UpdateBean getUpdate() {
        String json = SpUtils.getInstance().getString(KEY);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UpdateBean.class);
    }

    public UpdateBean.Vip getVip() {
        UpdateBean bean = getUpdate();
        return bean == null ? null : bean.getVip();
    }

    /** A member only while the saved vip time lies in the future and it is not marked out. */
    public boolean isVip() {
        UpdateBean.Vip vip = getVip();
        try {
            return vip != null && !vip.isIsout()
                    && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(vip.getTime()).after(new Date());
        } catch (Exception e) {
            return false;
        }
    }
}
