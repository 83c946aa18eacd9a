/*
 * Sets the inherited type field to "out" when the object is built, before any lifecycle call, then
 * retitles the screen.
 */
package com.valleria.ldb.ft.activity;

import android.widget.TextView;

import com.valleria.ldb.ft.R;

/** Picks the 去电 template. */
public class SettingOutMsgActivity extends SettingComeMsgActivity {
    {
        type = "out";
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.setting_msg_title)).setText("去电短信");
    }
}
