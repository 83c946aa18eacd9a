package com.valleria.ldb.ft.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.GreenDaoContext;
import com.valleria.ldb.ft.adapter.TemplateListAdapter;
import com.valleria.ldb.ft.model.dao.CurrentTemplateDao;
import com.valleria.ldb.ft.model.dao.CurrentTemplateDaoDao;
import com.valleria.ldb.ft.model.dao.DaoSession;
import com.valleria.ldb.ft.model.dao.MessageTemplate;
import com.valleria.ldb.ft.model.dao.MessageTemplateDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the template for the type {@code type}. Choosing from the list or tapping "不发送" only changes the
 * shown text; nothing is stored until OK is pressed.
 */
public class SettingComeMsgActivity extends BaseActivity implements View.OnClickListener {

    private ImageView settingComeMsgBackIcon;
    private TextView settingComemsgOk;
    private TextView currentTemplate;
    private ListView templateLv;
    private TextView dontSendTv;
    private String content;
    private String content2;
    private LinearLayout noSetMsgTemp;
    private CurrentTemplateDaoDao currentTemplateDaoDao;
    private List<MessageTemplate> datas;
    private List<CurrentTemplateDao> currentTemplateDaos;
    protected String type = "come";

    @Override
    protected int getContentId() {
        return R.layout.activity_setting_come_msg;
    }

    @Override
    protected void initView() {
        currentTemplate = findViewById(R.id.current_template);
        templateLv = findViewById(R.id.template_list);
        settingComemsgOk = findViewById(R.id.setting_comemsg_ok);
        settingComeMsgBackIcon = findViewById(R.id.setting_comemsg_back_icon);
        dontSendTv = findViewById(R.id.dont_send_tv);
        noSetMsgTemp = findViewById(R.id.no_setmsgtemplate);
        DaoSession daoSession = DBUtil.initDb(new GreenDaoContext());
        currentTemplateDaoDao = daoSession.getCurrentTemplateDaoDao();
        CurrentTemplateDao currentTemplateDao = currentTemplateDaoDao.queryBuilder().where(CurrentTemplateDaoDao.Properties.Type.eq(type)).build().unique();
        if (currentTemplateDao == null) {
            content2 = "未设置";
        } else {
            content2 = currentTemplateDao.getContent();
        }
        currentTemplate.setText(content2);
        initTemplateLv(templateLv);
    }

    private void initTemplateLv(ListView templateLv) {
        if (datas != null && datas.size() != 0) {
            noSetMsgTemp.setVisibility(View.INVISIBLE);
        } else {
            noSetMsgTemp.setVisibility(View.VISIBLE);
        }
        TemplateListAdapter templateListAdapter = new TemplateListAdapter(SettingComeMsgActivity.this, datas);
        templateLv.setAdapter(templateListAdapter);
        templateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentTemplate.setText(datas.get(position).getContent());
            }
        });
    }


    @Override
    protected void loadData() {
        initDatas();

    }

    private void initDatas() {
        // Matching templates are appended without clearing the list, so every call adds them
        // again.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        DaoSession daoSession = DBUtil.initDb(new GreenDaoContext());
        MessageTemplateDao messageTemplateDao = daoSession.getMessageTemplateDao();
        List<MessageTemplate> messageTemplateList = messageTemplateDao.loadAll();

        for (MessageTemplate m : messageTemplateList) {
            // Only templates of this type are offered. A template with a null type would throw
            // here.
            if (m.getType().equals(type)) {
                datas.add(m);
            }
        }

    }


    @Override
    protected void bindListener() {
        settingComeMsgBackIcon.setOnClickListener(this);
        settingComemsgOk.setOnClickListener(this);
        dontSendTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_comemsg_back_icon:
                // Result code 0 leaves the settings screen as it is, without a reload.
                setResult(0);
                finish();
                break;
            case R.id.setting_comemsg_ok:
                doSaveSetting();
                finish();
                break;
            case R.id.dont_send_tv:
                currentTemplate.setText("不发送");
                break;
            default:
                break;
        }
    }

    /**
     * Upserts the type's single row: it inserts when none exists and updates otherwise. The null
     * id lets greenDAO assign the key. unique() throws if several rows of the type exist.
     */
    private void doSaveSetting() {
        // Whatever text is on screen gets saved, "不发送" included; the "未设置" placeholder shown
        // when nothing is stored is not, so the type stays unset until a template is chosen.
        content = currentTemplate.getText().toString();
        CurrentTemplateDao currentTemplateDao = currentTemplateDaoDao.queryBuilder().where(CurrentTemplateDaoDao.Properties.Type.eq(type)).build().unique();
        if (currentTemplateDao == null) {
            if (!content.equals(content2)) {
                currentTemplateDaoDao.insert(new CurrentTemplateDao(null, type, content));
            }
        } else {
            currentTemplateDao.setContent(content);
            currentTemplateDaoDao.update(currentTemplateDao);
        }
        // Result code 1 tells SettingActivity to reload and show the new template.
        setResult(1);
        Toast.makeText(this, "保存成功！", Toast.LENGTH_SHORT).show();
    }


}
