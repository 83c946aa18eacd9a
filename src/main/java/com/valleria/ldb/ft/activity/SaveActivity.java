package com.valleria.ldb.ft.activity;

import android.view.View;
import android.widget.TextView;

import com.valleria.ldb.ft.R;

/** A screen under title_bar, titled with its manifest label: back leaves it; 保存 that succeeds sets result 1 and finishes. */
public abstract class SaveActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void loadData() {
    }

    @Override
    protected void bindListener() {
        ((TextView) findViewById(R.id.title_tv)).setText(getTitle());
        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.save_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_icon) {
            finish();
        } else if (save()) {
            setResult(1);
            finish();
        }
    }

    /** Stores what the screen shows; false, after a toast, when it is refused. */
    protected abstract boolean save();
}
