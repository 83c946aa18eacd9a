/*
 * Shows and saves one SMS account: initView() fills both fields from SmsCount row 1 when it
 * exists, and save() rejects the pair if either field is empty.
 */
package com.valleria.ldb.ft.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.model.dao.SmsCount;

/** The SMS account and password, kept in SmsCount row 1. */
public class ConfigUserAcountsActivity extends SaveActivity {
    private EditText mAccountEt;
    private EditText mPasswordEt;

    @Override
    protected int getContentId() {
        return R.layout.activity_config_user_acounts;
    }

    @Override
    protected void initView() {
        mAccountEt = findViewById(R.id.account_et);
        mPasswordEt = findViewById(R.id.password_et);
        SmsCount smsCount = DBUtil.getSmsCountDao().load(1L);
        if (smsCount != null) {
            mAccountEt.setText(smsCount.getAccount());
            mPasswordEt.setText(smsCount.getPassword());
        }
    }

    @Override
    protected boolean save() {
        String account = mAccountEt.getText().toString();
        String password = mPasswordEt.getText().toString();
        if (account.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "帐号和密码不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The fixed id 1 makes saving again overwrite the same row instead of adding one, and
        // initView() finds it by that id.
        DBUtil.getSmsCountDao().insertOrReplace(new SmsCount(1L, account, password));
        return true;
    }
}
