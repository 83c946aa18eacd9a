/*
 * Base for the Robolectric tests that need a prepared app. Before every test it empties the
 * temporary folder under MsgApplication.path, records the agreement as accepted and reruns
 * MsgApplication.init(). Subclasses call grantAll() themselves when a screen needs runtime
 * permissions.
 */
package com.valleria.ldb.ft;

import android.Manifest;
import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.valleria.ldb.ft.application.MsgApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

/** Each test starts as a user who has agreed to the terms, with an empty database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void agreedWithEmptyData() {
        // listFiles() returns null when the folder does not exist or is not a directory, and the
        // null check turns that case into a no-op.
        File[] files = new File(MsgApplication.path + MsgApplication.TEMPORARY).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        // The agreement flag is written before init() runs, so the agreement state is already in
        // place when init() starts.
        SpUtils.getInstance().putBoolean(MsgApplication.AGREEMENT, true);
        MsgApplication.init();
    }

    /** Grants every permission the home screen asks for. */
    protected static void grantAll() {
        // These six permissions match the six that StartTest expects the first launch to request.
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG);
    }
}
