/*
 * save() refuses empty text with a toast, otherwise hands it to save(String), which
 * EditMsgTemplateActivty overrides to update instead of insert. The DAO is taken when the activity
 * object is built, before onCreate.
 */
package com.valleria.ldb.ft.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.GreenDaoContext;
import com.valleria.ldb.ft.model.dao.MessageTemplate;
import com.valleria.ldb.ft.model.dao.MessageTemplateDao;

/** Adds a template of the tab's type (extra "type" 0/1/2); EditMsgTemplateActivty edits one. */
public class AddMsgActivity extends SaveActivity {
    protected EditText mContentEt;
    protected MessageTemplateDao mDao = DBUtil.initDb(GreenDaoContext.getInstance()).getMessageTemplateDao();

    @Override
    protected int getContentId() {
        return R.layout.activity_add_msg;
    }

    @Override
    protected void initView() {
        mContentEt = findViewById(R.id.content_et);
    }

    @Override
    protected boolean save() {
        String s = mContentEt.getText().toString();
        if (s.isEmpty()) {
            Toast.makeText(this, "短信不能保存为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        save(s);
        return true;
    }

    protected void save(String content) {
        // Extras 0, 1 and 2 map to "come", "out" and "miss", the types that ComeFragment,
        // OutFragment and MissedFragment list; a missing extra gives 0, so "come".
        String type = new String[]{"come", "out", "miss"}[getIntent().getIntExtra("type", 0)];
        mDao.insert(new MessageTemplate(null, type, content));
    }
}
