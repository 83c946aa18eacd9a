/*
 * A VDialog with a renewal message in place of the members-only text, so it keeps the parent's two
 * buttons: 去开通 opens ActivateActivity and 取消 closes. The Builder builds it and shows it in one
 * call.
 */
package com.valleria.ldb.ft.model;

import android.app.Activity;

/** 会员即将到期的续费提示。 */
public class RenewDialog extends VDialog {

    public static class Builder {
        private final Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public RenewDialog show() {
            RenewDialog dialog = new RenewDialog(mActivity);
            dialog.show();
            return dialog;
        }
    }

    RenewDialog(Activity activity) {
        super(activity, "您的会员即将到期，续费后可继续使用全部功能");
    }
}
