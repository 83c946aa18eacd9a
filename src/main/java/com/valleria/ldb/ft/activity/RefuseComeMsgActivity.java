/*
 * Editor for the single reply text stored under type refuse in the RefuseComeMsg table. initView
 * loads it into the text box, or a placeholder when no row exists, and saving updates that row or
 * inserts a new one. The don't-send button only fills in a fixed text, which is stored like any
 * other content once saved. A successful save returns result code 1 and closes the screen.
 */
package com.valleria.ldb.ft.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.DoBack;
import com.valleria.ldb.ft.Utils.GreenDaoContext;
import com.valleria.ldb.ft.model.dao.RefuseComeMsg;
import com.valleria.ldb.ft.model.dao.RefuseComeMsgDao;

public class RefuseComeMsgActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    private EditText refuseMsgEt;
    private TextView saveMsg;
    private RefuseComeMsgDao refuseComeMsgDao;
    private String contentIn;
    private Button dontSendBtn;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_refuse_come_msg;
    }

    @Override
    protected void bindListener() {
        backIcon.setOnClickListener(this);
        saveMsg.setOnClickListener(this);
        dontSendBtn.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        backIcon = findViewById(R.id.add_refusemsg_back_icon);
        refuseMsgEt = findViewById(R.id.add_refusemsg_content_et);
        saveMsg = findViewById(R.id.add_refusemsg_template);
        dontSendBtn = findViewById(R.id.dont_send_btn);
        refuseComeMsgDao = DBUtil.initDb(new GreenDaoContext()).getRefuseComeMsgDao();
        // unique() expects at most one refuse row; greenDAO throws if more than one matches.
        RefuseComeMsg refuseComeMsg = refuseComeMsgDao.queryBuilder().where(RefuseComeMsgDao.Properties.Type.eq("refuse")).build().unique();
        if (refuseComeMsg == null) {
            // Placeholder shown when nothing is stored; doSave compares the text against it before
            // inserting.
            contentIn = "未设置";
        } else {
            contentIn = refuseComeMsg.getContent();
        }
        refuseMsgEt.setText(contentIn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_refusemsg_back_icon:
                DoBack.doBack();
                break;
            case R.id.add_refusemsg_template:
                doSave();
                break;
            case R.id.dont_send_btn:
                // Only changes the text box; nothing is stored until the save button is pressed.
                refuseMsgEt.setText("不发送");
        }
    }

    private void doSave() {
        String s = refuseMsgEt.getText().toString();
        if (s.equals("") || s == null) {
            // Empty text shows a toast and keeps the screen open, with no result set.
            Toast.makeText(this, "短信不能保存为空！", Toast.LENGTH_SHORT).show();
        } else {
            // Queried again at save time rather than reusing the row found in initView.
            RefuseComeMsg refuseComeMsg = refuseComeMsgDao.queryBuilder().where(RefuseComeMsgDao.Properties.Type.eq("refuse")).build().unique();
            if (refuseComeMsg == null) {
                // With no stored row, text still equal to the placeholder is not inserted. The
                // screen still closes with result 1, so saving the untouched placeholder stores
                // nothing.
                if (!s.equals(contentIn)) {
                    refuseComeMsgDao.insert(new RefuseComeMsg(null, "refuse", s));
                }
            } else {
                refuseComeMsg.setContent(s);
                refuseComeMsgDao.update(refuseComeMsg);
            }
            // The result is set before finish so the caller receives code 1.
            setResult(1);
            finish();
        }
    }
}
