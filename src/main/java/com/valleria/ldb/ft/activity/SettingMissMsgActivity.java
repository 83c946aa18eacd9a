/*
 * Sets the inherited type field to "miss" when the object is built, before any lifecycle call,
 * then retitles the screen.
 */
package com.valleria.ldb.ft.activity;

import android.widget.TextView;

import com.valleria.ldb.ft.R;

/** Picks the 未接 template. */
public class SettingMissMsgActivity extends SettingComeMsgActivity {
    {
        type = "miss";
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.setting_msg_title)).setText("未接短信");
    }
}
