/*
 * Stores the member flag as a boolean under "is_vip"; isVip() reads false until setVip() has
 * stored something.
 */
package com.valleria.ldb.ft.Utils;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

/** The member flag, kept in SpUtils. */
public class VipUtils {
    private static final String VIP = "is_vip";

    public static void setVip(boolean vip) {
        SpUtils.getInstance().putBoolean(VIP, vip);
    }

    public static boolean isVip() {
        return SpUtils.getInstance().getBoolean(VIP, false);
    }
}
