/*
 * Saves a typed phone number to the BlackList table and returns to the black-list screen. The back
 * icon, the system back key and a successful save all leave through onBackPressed(), which starts
 * BlackListActivity anew and finishes this one.
 */
package com.valleria.ldb.ft.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.model.dao.BlackList;
import com.valleria.ldb.ft.model.dao.BlackListDao;

/** 添加黑名单号码 */
public class AddBlackListActivity extends BaseActivity implements View.OnClickListener {

    private EditText numberEt;

    @Override
    protected int getContentId() {
        return R.layout.activity_add_black_list;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        numberEt = findViewById(R.id.black_number_et);
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.add_black_back_icon).setOnClickListener(this);
        findViewById(R.id.save_black_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_black_back_icon:
                onBackPressed();
                break;
            case R.id.save_black_list:
                String number = numberEt.getText().toString();
                BlackListDao dao = DBUtil.getBlackListDao();
                // There are three outcomes: empty text gets a toast; a number already stored,
                // matched as exact text so spacing counts, gets another toast; only a new number
                // is inserted.
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                } else if (dao.queryBuilder().where(BlackListDao.Properties.Number.eq(number)).count() > 0) {
                    Toast.makeText(this, "该号码已在黑名单中", Toast.LENGTH_SHORT).show();
                } else {
                    // A null id lets the autoincrement column assign the key.
                    dao.insert(new BlackList(null, number));
                    onBackPressed();
                }
                break;
        }
    }

    /** 黑名单页打开本页前已关闭，返回时重新打开它 */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BlackListActivity.class));
        finish();
    }
}
