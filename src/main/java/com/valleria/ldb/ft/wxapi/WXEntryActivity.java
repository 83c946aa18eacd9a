/*
 * Screen with a fixed layout and empty view, data and listener hooks; its only behavior is keeping
 * the newest delivered intent.
 */
package com.valleria.ldb.ft.wxapi;

import android.content.Intent;

import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.activity.BaseActivity;

public class WXEntryActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_wxentry;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() would keep returning the intent that first started the
        // activity.
        setIntent(intent);
    }
}
