/*
 * Fills the shared activity_info screen through show(), which sets its title and body views; the
 * back button finishes.
 */
package com.valleria.ldb.ft.activity;

import android.widget.TextView;

import com.valleria.ldb.ft.R;

/** 帮助：使用说明。 */
public class HelpActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_info;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        show("帮助", "1. 在“短信模板”中添加来电、去电、未接来电的短信模板。\n"
                + "2. 在“设置”中选择各类通话后发送的模板，以及拒接时段、拒接短信和重复模式。\n"
                + "3. 通话结束后，软件按设置自动给对方发送短信。\n"
                + "4. 黑名单中的号码不会收到短信（会员功能）。\n"
                + "5. “群发”可把一条短信交给系统短信发送。");
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.info_back).setOnClickListener(v -> finish());
    }

    /**
     * Subclasses such as AboutActivity override initView() and call this with their own title and
     * text, reusing the layout and back button.
     */
    protected void show(String title, CharSequence text) {
        ((TextView) findViewById(R.id.info_title)).setText(title);
        ((TextView) findViewById(R.id.info_text)).setText(text);
    }
}
