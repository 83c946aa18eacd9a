package com.valleria.ldb.ft.Utils;

/** The back key on the current activity. */
public class DoBack {
    public static void doBack() {
        MyActivityManager.getInstance().getCurrentActivity().onBackPressed();
    }
}
