package com.valleria.ldb.ft.activity;

import com.valleria.ldb.ft.model.dao.MessageTemplate;

/** Edits the template of the extras id, type and content; saving works as in AddMsgActivity. */
public class EditMsgTemplateActivty extends AddMsgActivity {

    @Override
    protected void initView() {
        super.initView();
        mContentEt.setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void save(String content) {
        mDao.update(new MessageTemplate(getIntent().getLongExtra("id", 0), getIntent().getStringExtra("type"), content));
    }
}
