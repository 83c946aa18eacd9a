// A stand-in for the SDK's utilities, written from the app's callers: the signed-in user's id ("" when none).
package com.gtdev5.geetolsdk.mylibrary.util;

public class Utils {
    public static String getUserId() {
        return SpUtils.getInstance().getString("user_id");
    }
}
