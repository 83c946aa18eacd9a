/*
 * Checks the radio button whose label equals the "selected" extra, leaving all unchecked when none
 * matches, and save() stores the checked button's label text in RepeatMode row 1.
 */
package com.valleria.ldb.ft.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.GreenDaoContext;
import com.valleria.ldb.ft.model.dao.RepeatMode;

/** The repeat mode ("selected" extra marks the current one), kept in RepeatMode row 1. */
public class RepeatActivity extends SaveActivity {
    private RadioGroup mModeRg;

    @Override
    protected int getContentId() {
        return R.layout.activity_repeat;
    }

    @Override
    protected void initView() {
        mModeRg = findViewById(R.id.repeat_rg);
        for (int i = 0; i < mModeRg.getChildCount(); i++) {
            RadioButton rb = (RadioButton) mModeRg.getChildAt(i);
            rb.setChecked(rb.getText().toString().equals(getIntent().getStringExtra("selected")));
        }
    }

    @Override
    protected boolean save() {
        RadioButton rb = findViewById(mModeRg.getCheckedRadioButtonId());
        // The label itself is the stored value and what "selected" is compared with, so renaming a
        // button in the layout changes both.
        DBUtil.initDb(GreenDaoContext.getInstance()).getRepeatModeDao().insertOrReplace(new RepeatMode(1L, rb.getText().toString()));
        return true;
    }
}
