/*
 * A members-only prompt whose message is set by the caller. 去开通 starts ActivateActivity from the
 * given activity, and 取消 just closes the dialog. The Builder passes the members-only text, while
 * RenewDialog calls the same constructor with its own text.
 */
package com.valleria.ldb.ft.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.valleria.ldb.ft.activity.ActivateActivity;

/** 会员提示：去开通打开激活页，取消关闭。 */
public class VDialog extends AlertDialog {

    VDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
        // The listener captures the activity passed in, not the dialog's context, so
        // ActivateActivity is started from that screen. ScreensTest checks for this start after a
        // tap on the positive button.
        setButton(BUTTON_POSITIVE, "去开通", (d, which) -> activity.startActivity(new Intent(activity, ActivateActivity.class)));
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public static class Builder {
        private final Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public VDialog show() {
            VDialog dialog = new VDialog(mActivity, "该功能仅限会员使用，开通会员后即可使用");
            dialog.show();
            return dialog;
        }
    }
}
