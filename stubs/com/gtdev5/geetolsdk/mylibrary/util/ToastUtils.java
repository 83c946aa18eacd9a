// A stand-in for the SDK's toast helper, written from the app's callers: toasts on the SDK's application.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.widget.Toast;

import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;

public class ToastUtils {
    public static void showShortToast(String text) {
        Toast.makeText(GeetolSDK.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(GeetolSDK.getApp(), text, Toast.LENGTH_LONG).show();
    }
}
