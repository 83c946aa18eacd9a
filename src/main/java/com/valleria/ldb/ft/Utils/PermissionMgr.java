/*
 * grantPermission() collects the permissions not yet granted and asks for only those, with request
 * code 1, so the answer arrives in the activity's onRequestPermissionsResult; when all are granted
 * it asks for nothing. checkPermission() returns false at the first missing one, and true for an
 * empty array.
 */
package com.valleria.ldb.ft.Utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/** Asks for and checks runtime permissions. */
public class PermissionMgr {

    public static void grantPermission(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }

    public static boolean checkPermission(Activity activity, String[] permissions) {
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
