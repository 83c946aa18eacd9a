/*
 * List screen for saved message templates. loadData opens the greenDAO session and loads every
 * MessageTemplate, collecting their texts for the list and counting come versus other types.
 * Tapping a row opens the editor with that template's content, id and type. The add button goes to
 * AddMsgActivity when getAccessPermissions allows it and otherwise shows an alert that offers the
 * about screen. onResume reloads the list from the database, and a result code of 0 or 1 from
 * either child screen restarts the activity.
 */
package com.valleria.ldb.ft.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.DoBack;
import com.valleria.ldb.ft.Utils.GreenDaoContext;
import com.valleria.ldb.ft.adapter.MsgLvAdapter;
import com.valleria.ldb.ft.model.dao.DaoSession;
import com.valleria.ldb.ft.model.dao.MessageTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信模板
 */
public class MsgTemplateActivity extends BaseActivity implements View.OnClickListener {
    private TextView addMsg;
    private ImageView msgBackIcon;
    private ListView lv;
    private MsgLvAdapter adapter;
    /**
     * Built in the same pass as contents, so index i of both lists refers to the same template;
     * the row click relies on this to pair a row's text with its id and type.
     */
    private List<MessageTemplate> msgTemplates;
    /**
     * Incremented by initData: comeCount counts templates typed come, and outCount counts all
     * others.
     */
    private int comeCount = 0;
    private int outCount = 0;
    private DaoSession daoSession;
    private List<String> contents;
    private View alertView;
    private LinearLayout noMsgTv;

    @Override
    protected void loadData() {
        // The session is kept in a field because onResume reloads through it.
        daoSession = DBUtil.initDb(GreenDaoContext.getInstance());
        initData(daoSession);
    }

    /**
     * 获取数据
     */
    private void initData(DaoSession daoSession) {
        // contents is created once and then reused. initData only appends, so a caller that
        // reloads must clear it first, as onResume does, or every row repeats.
        if (contents == null) {
            contents = new ArrayList<>();
        }
        msgTemplates = daoSession.getMessageTemplateDao().loadAll();
        for (MessageTemplate m : msgTemplates) {
            // Any type other than come, including outgoing or missed ones, is counted in outCount.
            if (m.getType().equals("come")) {
                comeCount++;
            } else {
                outCount++;
            }
            contents.add(m.getContent());
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_msg_template;
    }

    @Override
    protected void bindListener() {
        addMsg.setOnClickListener(this);
        msgBackIcon.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        addMsg = findViewById(R.id.add_msg_template);
        msgBackIcon = findViewById(R.id.msg_back_icon);
        lv = findViewById(R.id.msg_template_lv);
        noMsgTv = findViewById(R.id.no_msgtemplate);
        // initLv reads contents, so initData must already have created it by the time this runs.
        initLv(lv);
        // Alert content inflated once here and reused by every access-denied alert.
        alertView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_layout, null, false);
    }

    /**
     * 初始化ListView
     */
    private void initLv(ListView lv) {
        // With no templates the empty-state view is shown; otherwise it is made INVISIBLE, which
        // still keeps its layout space.
        if(contents.size()==0||contents==null){
            noMsgTv.setVisibility(View.VISIBLE);

        }else {
            noMsgTv.setVisibility(View.INVISIBLE);
        }
                // The adapter gets the contents list that onResume later clears and refills in
                // place before calling notifyDataSetChanged.
                adapter = new MsgLvAdapter(contents, this);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(MsgTemplateActivity.this, EditMsgTemplateActivty.class);
                        intent.putExtra("content", contents.get(position));
                        // The same position indexes msgTemplates, which lines up with contents
                        // because initData fills both in one pass.
                        MessageTemplate msgTmp = msgTemplates.get(position);
                        intent.putExtra("id", msgTmp.getId());
                        intent.putExtra("type", msgTmp.getType());
                        startActivityForResult(intent, 1);
                    }
                });
            }


    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_msg_template:
                if (getAccessPermissions()) {
                    startActivityForResult(new Intent(MsgTemplateActivity.this, AddMsgActivity.class), 1);
                } else {
                    // A view can have only one parent, so the reused alertView is detached from
                    // the previous dialog's container before setView attaches it again.
                    if ((alertView.getParent() != null)) {
                        ((ViewGroup) alertView.getParent()).removeAllViews();
                    }
                    new AlertDialog.Builder(this).setView(alertView)
                            .setPositiveButton("    去获取权限    ",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(MsgTemplateActivity.this, AboutActivity.class));
                                        }
                                    }).setNegativeButton("继续委屈自己", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
                break;
            case R.id.msg_back_icon:
                DoBack.doBack();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData appends, so the list is cleared first; without this, each resume would
        // duplicate every row.
        contents.clear();
        initData(daoSession);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code decides: 0 (RESULT_CANCELED) or 1 restarts the activity, and
        // RESULT_OK (-1) or any other code leaves onResume's reload as the only refresh.
        switch (resultCode) {
            case 0:
                ReloadActivity();
                break;
            case 1:
                ReloadActivity();
                break;
            default:
                break;
        }
    }

    private void ReloadActivity() {
        // Same restart as the tab screen uses: finish, then start again with the original intent,
        // with transitions suppressed on both steps.
        final Intent intent = getIntent();
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }


    /**
     * 获取权限
     *
     * @return
     */
    public boolean getAccessPermissions() {
        String userType = DBUtil.getPermissionType();
        int count = DataSaveUtils.getInstance().getVip().getCount();
        // Grants access when the user type is not free and the VIP count is non-zero, or when
        // adding one more template keeps the total at two or fewer. For a free user with one
        // template, 1 + 1 = 2 passes; with two templates, 3 fails and the alert appears.
        if ((!userType.equals("free") && count != 0) || (contents.size() + 1) <= 2) {
            return true;
        }
        return false;
    }
}
