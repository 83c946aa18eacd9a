/*
 * Checks the data helpers against real app state: membership days left for each term, the stored
 * permission type in the PayType table, and switch lookups from saved update data. Each test
 * starts from AppTest's empty database.
 */
package com.valleria.ldb.ft.Utils;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.valleria.ldb.ft.AppTest;
import com.valleria.ldb.ft.application.MsgApplication;
import com.valleria.ldb.ft.model.dao.PayType;

import org.junit.Test;

public class DataLayerTest extends AppTest {
    static final long DAY = 24 * 3600 * 1000L;

    /**
     * Returns a start time that many milliseconds in the past, as a string of epoch milliseconds,
     * which is the form getRestDays takes.
     */
    static String ago(long millis) {
        return System.currentTimeMillis() - millis + "";
    }

    @Test
    public void restDaysCountWholeDaysLeftOfTheTerm() {
        // A fresh month term has 30 days left. At 29 days 5 hours elapsed 1 day is left, and just
        // past 30 days none, so the month counts as 30 days.
        assertEquals(30, DateUtil.getRestDays(ago(0), "month"));
        assertEquals(1, DateUtil.getRestDays(ago(29 * DAY + 5 * 3600_000L), "month"));
        assertTrue(DateUtil.getRestDays(ago(30 * DAY + 60_000), "month") <= 0);
        // 88 days plus a minute into a quarter leaves 2, and 91 days leaves none, which fits a
        // 90-day quarter. The one-argument form below gives 1 at 364 days and none at 366, which
        // fits a 365-day term.
        assertEquals(2, DateUtil.getRestDays(ago(88 * DAY + 60_000), "quarter"));
        assertTrue(DateUtil.getRestDays(ago(91 * DAY), "quarter") <= 0);
        assertEquals(1, DateUtil.getRestDays(ago(364 * DAY + 60_000)));
        assertTrue(DateUtil.getRestDays(ago(366 * DAY)) <= 0);
    }

    @Test
    public void permissionTypeStartsFreeThenReadsStoredType() {
        // A fresh database already holds PayType row 1 with type free, and getPermissionType
        // reports that type.
        assertEquals("free", DBUtil.getPermissionType());
        PayType row = DBUtil.getPayTypeDao().load(1L);
        assertEquals("free", row.getType());
        row.setType("year");
        DBUtil.getPayTypeDao().update(row);
        // The read-back follows clear() on the object initDb returns, so the value checked comes
        // from the updated row. The count confirms that the update did not add a second row.
        DBUtil.initDb(GreenDaoContext.getInstance()).clear();
        assertEquals("year", DBUtil.getPermissionType());
        assertEquals(1, DBUtil.getPayTypeDao().count());
    }

    @Test
    public void switchIsOpenOnlyWhenItsVal1IsOne() {
        // Loads MsgApplication.UPDATE_BEAN into DataSaveUtils, so the three results depend on the
        // switch codes listed in that constant.
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(MsgApplication.UPDATE_BEAN, UpdateBean.class));
        assertTrue(Utils.isOpenBySwt("S3030001"));
        assertFalse(Utils.isOpenBySwt("X3031335"));
        assertFalse(Utils.isOpenBySwt("S2380001"));
    }
}
