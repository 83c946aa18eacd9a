/*
 * Reads which RadioGroup child is checked at click time and passes its one-based position to the
 * inherited zfbToPay or WXZF, depending on the button pressed; the back button just finishes.
 */
package com.valleria.ldb.ft.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.valleria.ldb.ft.R;

/** 激活：选择包月/包季/包年，用支付宝或微信开通会员。 */
public class ActivateActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup mTypes;

    @Override
    protected int getContentId() {
        return R.layout.activity_activate;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        mTypes = findViewById(R.id.activate_types);
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.activate_back).setOnClickListener(this);
        findViewById(R.id.activate_zfb).setOnClickListener(this);
        findViewById(R.id.activate_wx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 1 包月，2 包季，3 包年
        int value = mTypes.indexOfChild(findViewById(mTypes.getCheckedRadioButtonId())) + 1;
        // The value counts every child of the group, so the radio buttons must sit in plan order
        // with nothing before them; with the second one checked, indexOfChild gives 1 and value is
        // 2.
        switch (v.getId()) {
            case R.id.activate_back:
                finish();
                break;
            case R.id.activate_zfb:
                zfbToPay(value);
                break;
            case R.id.activate_wx:
                WXZF(value);
                break;
        }
    }
}
