/*
 * A plain AlertDialog for technical support: its message joins the contract text and number from
 * the saved update data, and a single 关闭 button closes it. Builder.show() builds the dialog, shows
 * it at once and returns it.
 */
package com.valleria.ldb.ft.model;

import android.app.Activity;
import android.app.AlertDialog;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

/** 技术支持：显示客服联系方式。 */
public class TextDialog extends AlertDialog {

    TextDialog(Activity activity) {
        super(activity);
        // The contract is read from DataSaveUtils' saved update bean, so update data must be saved
        // before this runs. ScreensTest expects the resulting message 'qq：100000001'.
        UpdateBean.Contract contract = DataSaveUtils.getInstance().getUpdate().getContract();
        setTitle("技术支持");
        setMessage(contract.getTxt() + "：" + contract.getNum());
        setButton(BUTTON_NEGATIVE, "关闭", (OnClickListener) null);
    }

    public static class Builder {
        private final Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public TextDialog show() {
            TextDialog dialog = new TextDialog(mActivity);
            dialog.show();
            return dialog;
        }
    }
}
