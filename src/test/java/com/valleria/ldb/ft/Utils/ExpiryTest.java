/*
 * Stores a PayType row whose month term is almost over or already over, opens screens, and checks
 * what the membership check does. With one day left it must show a renewal dialog; once expired it
 * must turn the user free and delete the templates. The @Before grants storage read permission and
 * keeps the PayType DAO for the tests.
 */
package com.valleria.ldb.ft.Utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.valleria.ldb.ft.AppTest;
import com.valleria.ldb.ft.activity.MainActivity;
import com.valleria.ldb.ft.activity.RefuseComeMsgActivity;
import com.valleria.ldb.ft.model.RenewDialog;
import com.valleria.ldb.ft.model.VDialog;
import com.valleria.ldb.ft.model.dao.MessageTemplate;
import com.valleria.ldb.ft.model.dao.PayType;
import com.valleria.ldb.ft.model.dao.PayTypeDao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J17: a screen that opens checks the month membership. */
public class ExpiryTest extends AppTest {
    static final long DAY = 24 * 3600 * 1000L;
    PayTypeDao payTypes;

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        payTypes = DBUtil.getPayTypeDao();
    }

    @Test
    public void oneDayLeftShowsRenewDialog() {
        // The term started 29 days 5 hours ago on a 30-day month, which DataLayerTest shows leaves
        // 1 day.
        payTypes.insert(new PayType(1L, "month", System.currentTimeMillis() - 29 * DAY - 5 * 3600_000L + ""));
        Robolectric.buildActivity(MainActivity.class).setup();
        // RenewDialog extends VDialog, so this check passes for either class. MainActivity only
        // has to show a membership dialog, while the next screen must show RenewDialog itself.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VDialog && ShadowDialog.getLatestDialog().isShowing());
        Robolectric.buildActivity(RefuseComeMsgActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RenewDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expiredTurnsFreeAndDeletesTemplates() {
        // 31 days ago is past the 30-day month, so the term has run out.
        payTypes.insert(new PayType(1L, "month", System.currentTimeMillis() - 31 * DAY + ""));
        DBUtil.initDb(GreenDaoContext.getInstance()).getMessageTemplateDao().insert(new MessageTemplate(null, "come", "在忙"));
        Robolectric.buildActivity(RefuseComeMsgActivity.class).setup();
        // An expired term shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        // clear() runs before the loads so the checks read what the screen wrote: the type set
        // back to free, and no templates left, including the one inserted above.
        DBUtil.initDb(GreenDaoContext.getInstance()).clear();
        assertEquals("free", payTypes.load(1L).getType());
        assertEquals(0, DBUtil.initDb(GreenDaoContext.getInstance()).getMessageTemplateDao().count());
    }
}
