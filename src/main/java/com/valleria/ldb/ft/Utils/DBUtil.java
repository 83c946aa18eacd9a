package com.valleria.ldb.ft.Utils;

import android.content.Context;

import com.valleria.ldb.ft.application.MsgApplication;
import com.valleria.ldb.ft.model.dao.BlackListDao;
import com.valleria.ldb.ft.model.dao.DaoMaster;
import com.valleria.ldb.ft.model.dao.DaoSession;
import com.valleria.ldb.ft.model.dao.PayType;
import com.valleria.ldb.ft.model.dao.PayTypeDao;
import com.valleria.ldb.ft.model.dao.SmsCountDao;

/** The one greenDAO session of the app and the DAOs the screens share. */
public class DBUtil {
    private static DaoSession daoSession;
    private static Context sessionApp;

    public static DaoSession initDb(Context context) {
        // a new application (as in each test) gets a new session
        if (daoSession == null || sessionApp != MsgApplication.getContext()) {
            sessionApp = MsgApplication.getContext();
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, "msg.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    public static PayTypeDao getPayTypeDao() {
        return initDb(GreenDaoContext.getInstance()).getPayTypeDao();
    }

    public static BlackListDao getBlackListDao() {
        return initDb(GreenDaoContext.getInstance()).getBlackListDao();
    }

    public static SmsCountDao getSmsCountDao() {
        return initDb(GreenDaoContext.getInstance()).getSmsCountDao();
    }

    /** The membership type (free/month/quarter/year); a new user starts as free. */
    public static String getPermissionType() {
        PayTypeDao dao = getPayTypeDao();
        PayType payType = dao.load(1L);
        if (payType == null) {
            payType = new PayType(1L, "free", System.currentTimeMillis() + "");
            dao.insert(payType);
        }
        return payType.getType();
    }
}
