/*
 * Reuses HelpActivity's layout, back button and show(), replacing the help text with the app's
 * label and versionName; if the package lookup fails, the views keep their layout text.
 */
package com.valleria.ldb.ft.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** 关于软件：应用名称和版本。 */
public class AboutActivity extends HelpActivity {

    @Override
    protected void initView() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            show("关于软件", info.applicationInfo.loadLabel(getPackageManager()) + "\n版本：" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
