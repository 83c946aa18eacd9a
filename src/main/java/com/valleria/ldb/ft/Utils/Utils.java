package com.valleria.ldb.ft.Utils;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

/** Debug flag and the SDK's switches. */
public class Utils {
    public static boolean isDebug = false;

    /** True when the saved SDK data has the switch with this code turned on (val1 1). */
    public static boolean isOpenBySwt(String code) {
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        if (update == null) {
            return false;
        }
        for (UpdateBean.Swt swt : update.getSwt()) {
            if (code.equals(swt.getCode()) && swt.getVal1() == 1) {
                return true;
            }
        }
        return false;
    }
}
