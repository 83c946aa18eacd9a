// A stand-in for the SDK's share helper, written from the app's callers: the system share chooser with a text.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.Intent;

public class GTShareUtils {
    public static void shareText(Context context, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, title));
    }
}
