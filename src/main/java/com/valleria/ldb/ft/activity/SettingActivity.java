package com.valleria.ldb.ft.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.gtdev5.geetolsdk.mylibrary.feedback.GTSuggestListActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.DoBack;
import com.valleria.ldb.ft.Utils.GreenDaoContext;
import com.valleria.ldb.ft.Utils.MyActivityManager;
import com.valleria.ldb.ft.Utils.Utils;
import com.valleria.ldb.ft.application.MsgApplication;
import com.valleria.ldb.ft.model.TextDialog;
import com.valleria.ldb.ft.model.VDialog;
import com.valleria.ldb.ft.model.dao.CurrentTemplateDao;
import com.valleria.ldb.ft.model.dao.CurrentTemplateDaoDao;
import com.valleria.ldb.ft.model.dao.DaoSession;
import com.valleria.ldb.ft.model.dao.Msg106Switch;
import com.valleria.ldb.ft.model.dao.Msg106SwitchDao;
import com.valleria.ldb.ft.model.dao.RefuseComeMsg;
import com.valleria.ldb.ft.model.dao.RefuseComeMsgDao;
import com.valleria.ldb.ft.model.dao.RefuseComeTime;
import com.valleria.ldb.ft.model.dao.RefuseComeTimeDao;
import com.valleria.ldb.ft.model.dao.RepeatMode;
import com.valleria.ldb.ft.model.dao.RepeatModeDao;
import com.valleria.ldb.ft.model.dao.SmsCount;

import org.greenrobot.greendao.database.Database;

/**
 * Settings screen. Its labels show the stored templates, reject-call settings, repeat mode and
 * switch state. Child screens that save return result code 1, which makes this screen reload
 * itself.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout outMsgRl;
    private RelativeLayout comeMsgRl;
    private RelativeLayout missMsgRl;
    private RelativeLayout refuseTime;
    private RelativeLayout refuseMsg;
    private RelativeLayout repeatMode;
    private ImageView settingBackIcon;
    private RelativeLayout settingAccount;
    private Switch switch106;
    private TextView settingComeMsgTv;
    private String end;
    private String repeatStr;
    private String refuse;
    private String start;
    private LinearLayout pcn_login_ll;
    private TextView pcn_login_status_tv;
    private RelativeLayout kefu;
    private RelativeLayout guanyu;
    private RelativeLayout yhfk;
    private RelativeLayout one_click_sharing;
    private TextView settingOutMsgTv;
    private TextView settingMissMsgTv;
    private TextView refuseTimeTv;
    private TextView refuseMsgTv;
    private TextView repeatTv;
    private TextView daoqishijian;
    private TextView pcn_remarks;
    private View alertView;

    @Override
    protected int getContentId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        pcn_login_ll = findViewById(R.id.pcn_login_ll);
        pcn_login_status_tv = findViewById(R.id.pcn_login_status_tv);
        pcn_remarks = findViewById(R.id.pcn_remarks);
        one_click_sharing = findViewById(R.id.one_click_sharing);
        settingBackIcon = findViewById(R.id.setting_back_icon);
        daoqishijian = findViewById(R.id.daoqishijian);
        comeMsgRl = findViewById(R.id.come_msg_rl);
        outMsgRl = findViewById(R.id.out_msg_rl);
        missMsgRl = findViewById(R.id.miss_msg_rl);
        refuseTime = findViewById(R.id.refuse_time_rl);
        refuseMsg = findViewById(R.id.refuse_msg_rl);
        repeatMode = findViewById(R.id.repeat_rl);
        settingAccount = findViewById(R.id.setting_account_rl);
        settingComeMsgTv = findViewById(R.id.settingcomemsg_tv);
        settingOutMsgTv = findViewById(R.id.settingoutmsg_tv);
        settingMissMsgTv = findViewById(R.id.settingmissmsg_tv);
        refuseTimeTv = findViewById(R.id.settingrefusetime_tv);
        refuseMsgTv = findViewById(R.id.settingrefusemsg_tv);
        repeatTv = findViewById(R.id.settingrepeat_tv);
        switch106 = findViewById(R.id.switch_106);
        guanyu = findViewById(R.id.guanyu);
        kefu = findViewById(R.id.kefu);
        yhfk = findViewById(R.id.yhfk);
        alertView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_layout, null, false);
        initTv();
        one_click_sharing.setVisibility(View.GONE);
        if (Utils.isOpenBySwt("S2380813")) {
            try {
                if (!TextUtils.isEmpty(DataSaveUtils.getInstance().getUpdate().getShare_url())) {
                    one_click_sharing.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        one_click_sharing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String share_url = DataSaveUtils.getInstance().getUpdate().getShare_url();
                GTShareUtils.shareText(SettingActivity.this, "", share_url);
            }
        });

        pcn_login_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, CodeLoginActivity.class));
            }
        });
        pcn_remarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, CodeLoginActivity.class));
            }
        });

        guanyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        yhfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, GTSuggestListActivity.class));
            }
        });
        findViewById(R.id.yhxy).setOnClickListener(view -> {
            Intent intent1 = new Intent(this, BrowserUsActivity.class);
            intent1.putExtra("URL", "https://cdn.example/app/user_agreemen.html");
            intent1.putExtra("name", "用户协议");
            startActivity(intent1);
        });
        findViewById(R.id.yszc).setOnClickListener(view -> {
            Intent intent1 = new Intent(this, BrowserUsActivity.class);
            intent1.putExtra("URL", MsgApplication.PRIVACY_POLICY);
            intent1.putExtra("name", "隐私政策");
            startActivity(intent1);
        });
    }

    /**
     * Login state is refreshed on every resume, so it updates after returning from
     * CodeLoginActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The login flag is stored under the key "user_name". When no phone number is saved, a
        // generic logged-in label is shown in place of the number.
        if (SpUtils.getInstance().getBoolean("user_name")) {
            String phone = SpUtils.getInstance().getString("phone_number");
            if (TextUtils.isEmpty(phone)) {
                pcn_login_status_tv.setText("已登录");
            } else {
                pcn_login_status_tv.setText(phone);
            }
            pcn_remarks.setText("注销登录>>");
            daoqishijian.setVisibility(View.GONE);

            if (DataSaveUtils.getInstance().isVip()) {
                try {
                    // substring(0, 10) keeps the first ten characters of the expiry time. If the
                    // time is shorter or missing, the exception path shows getVip() unformatted
                    // instead.
                    daoqishijian.setText("到期时间：" + DataSaveUtils.getInstance().getVip().getTime().substring(0, 10));
                } catch (Exception e) {
                    daoqishijian.setText("到期时间：" + DataSaveUtils.getInstance().getVip());
                }
            } else {
                daoqishijian.setText("未开通会员");
            }
        } else {
            pcn_login_status_tv.setText("登录/注册");
            pcn_remarks.setText("前往登录>>");
            daoqishijian.setVisibility(View.GONE);
        }
    }


    TextDialog dialog;

    /**
     * The dialog is built once, then reused on later taps. It is attached to whichever activity
     * MyActivityManager reports as current.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        } else {
            TextDialog.Builder builder = new TextDialog.Builder(MyActivityManager.getInstance().getCurrentActivity());
            dialog = builder.show();
        }
    }

    /**
     * This reads every stored setting and fills the labels. Each value falls back to a default
     * text when its row is absent.
     */
    private void initTv() {

        DaoSession daoSession = DBUtil.initDb(GreenDaoContext.getInstance());
        Database db = daoSession.getDatabase();

        String comeContent = "未设置";
        String outContent = "未设置";
        String missContent = "未设置";

        CurrentTemplateDaoDao currentTemplateDaoDao = daoSession.getCurrentTemplateDaoDao();
        // createTable with ifNotExists = true makes sure the table exists before it is queried, so
        // a fresh database does not fail here. The same applies to the other createTable calls
        // below.
        CurrentTemplateDaoDao.createTable(db, true);
        // unique() returns null when no row of this type exists, which leaves the "未设置" default in
        // place. It throws if more than one row shares the type, so each type must stay a single
        // row.
        CurrentTemplateDao currentTemplateDao = currentTemplateDaoDao.queryBuilder().where(CurrentTemplateDaoDao.Properties.Type.eq("come")).build().unique();
        if (currentTemplateDao != null) {
            comeContent = currentTemplateDao.getContent();
        }

        CurrentTemplateDao currentTemplateDao2 = currentTemplateDaoDao.queryBuilder().where(CurrentTemplateDaoDao.Properties.Type.eq("out")).build().unique();
        if (currentTemplateDao2 != null) {
            outContent = currentTemplateDao2.getContent();
        }

        CurrentTemplateDao currentTemplateDao3 = currentTemplateDaoDao.queryBuilder().where(CurrentTemplateDaoDao.Properties.Type.eq("miss")).build().unique();
        if (currentTemplateDao3 != null) {
            missContent = currentTemplateDao3.getContent();
        }

        RefuseComeTimeDao refuseComeTimeDao = daoSession.getRefuseComeTimeDao();
        RefuseComeTimeDao.createTable(db, true);
        RefuseComeTime startData = refuseComeTimeDao.queryBuilder().where(RefuseComeTimeDao.Properties.Type.eq("start")).unique();
        RefuseComeTime endData = refuseComeTimeDao.queryBuilder().where(RefuseComeTimeDao.Properties.Type.eq("end")).unique();
        if (startData == null) {
            // A missing start or end time shows as "00 : 00". With neither stored, the label reads
            // "00 : 00到00 : 00".
            start = "00 : 00";
        } else {
            start = startData.getTime();
        }
        if (endData == null) {
            end = "00 : 00";
        } else {
            end = endData.getTime();
        }
        String time = start + "到" + end;


        RefuseComeMsgDao refuseComeMsgDao = daoSession.getRefuseComeMsgDao();
        RefuseComeMsgDao.createTable(db, true);
        RefuseComeMsg refuseData = refuseComeMsgDao.queryBuilder().where(RefuseComeMsgDao.Properties.Type.eq("refuse")).build().unique();
        if (refuseData == null) {
            refuse = "未设置";
        } else {
            refuse = refuseData.getContent();
        }

        RepeatModeDao repeatModeDao = daoSession.getRepeatModeDao();
        RepeatModeDao.createTable(db, true);
        // The repeat mode is kept in the row with id 1. Its type string is shown here and handed
        // to RepeatActivity as "selected" when that row is opened.
        RepeatMode repeatModel = repeatModeDao.queryBuilder().where(RepeatModeDao.Properties.Id.eq(1)).build().unique();
        if (repeatModel == null) {
            repeatStr = "每次发送";
        } else {
            repeatStr = repeatModel.getType();
        }

        settingComeMsgTv.setText(comeContent);
        settingOutMsgTv.setText(outContent);
        settingMissMsgTv.setText(missContent);
        refuseTimeTv.setText(time);
        refuseMsgTv.setText(refuse);
        repeatTv.setText(repeatStr);

        Msg106SwitchDao switch106Dao = daoSession.getMsg106SwitchDao();
        Msg106SwitchDao.createTable(db, true);
        // The switch state lives in a single row with id 1, holding "on" or "off". On first run
        // that row is created as "off" and the switch keeps its layout state. Any stored value
        // other than "on" counts as off.
        Msg106Switch msg106Switch = switch106Dao.load(1L);
        if (msg106Switch == null) {
            switch106Dao.insert(new Msg106Switch(1L, "off"));
            msg106Switch = switch106Dao.load(1L);
        } else {
            if (msg106Switch.getState().equals("on")) {
                switch106.setChecked(true);
            } else {
                switch106.setChecked(false);
            }
        }

        // This is an effectively final copy so the anonymous listener can capture it. It always
        // points at row 1, because the row was just loaded or created.
        Msg106Switch finalMsg106Switch = msg106Switch;
        // The listener is attached after the stored state has been applied with setChecked(). This
        // way, loading the state does not run the permission check or write back to the database.
        switch106.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String permissionType = DBUtil.getPermissionType();
                int count = DataSaveUtils.getInstance().getVip().getCount();
                // Free accounts with a zero count cannot turn the switch on. The switch is flipped
                // back and the alert is shown instead. Nothing is written.
                if (permissionType.equals("free") && count == 0) {
                    switch106.setChecked(false);
                    showAlertDialog();
                    return;
                }
                // Turning the switch on or off needs an SMS account row with id 1. Without it the
                // switch is forced off and the method returns before the update, so the stored
                // state stays as it was.
                SmsCount first = DBUtil.getSmsCountDao().load(1L);
                if (first == null) {
                    Toast.makeText(SettingActivity.this, "未配置短信帐号，请先配置短信帐号和密码！", Toast.LENGTH_SHORT).show();
                    switch106.setChecked(false);
                    return;
                }
                if (isChecked) {
                    finalMsg106Switch.setState("on");
                    switch106Dao.update(finalMsg106Switch);
                } else {
                    finalMsg106Switch.setState("off");
                    switch106Dao.update(finalMsg106Switch);
                }
            }
        });

    }


    VDialog vDialog;

    /**
     * Like showDialog(), this alert is created once and shown again on later calls.
     */
    private void showAlertDialog() {
        if (vDialog != null) {
            vDialog.show();
            return;
        }
        VDialog.Builder smallDialog = new VDialog.Builder(MyActivityManager.getInstance().getCurrentActivity());
        vDialog = smallDialog.show();

    }

    @Override
    protected void bindListener() {
        settingBackIcon.setOnClickListener(this);
        comeMsgRl.setOnClickListener(this);
        outMsgRl.setOnClickListener(this);
        missMsgRl.setOnClickListener(this);
        refuseTime.setOnClickListener(this);
        refuseMsg.setOnClickListener(this);
        repeatMode.setOnClickListener(this);
        settingAccount.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Every child screen is started with request code 1. Whether this screen reloads depends
        // only on the result code the child sets.
        switch (v.getId()) {
            case R.id.come_msg_rl:
                startActivityForResult(new Intent(SettingActivity.this, SettingComeMsgActivity.class), 1);
                break;
            case R.id.out_msg_rl:
                startActivityForResult(new Intent(SettingActivity.this, SettingOutMsgActivity.class), 1);
                break;
            case R.id.miss_msg_rl:
                startActivityForResult(new Intent(SettingActivity.this, SettingMissMsgActivity.class), 1);
                break;
            case R.id.refuse_time_rl:
                String permission = "";
                try {
                    permission = DBUtil.getPermissionType();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean free = permission.equals("free");
                startActivityForResult(new Intent(SettingActivity.this, RefuseComeTimeActivity.class), 1);
                break;
            case R.id.refuse_msg_rl:
                startActivityForResult(new Intent(SettingActivity.this, RefuseComeMsgActivity.class), 1);
                break;
            case R.id.repeat_rl:
                String permission2 = "";
                try {
                    permission2 = DBUtil.getPermissionType();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean free2 = permission2.equals("free");
                Log.i("111111111111444", "onClick: ");
                Intent intent = new Intent(SettingActivity.this, RepeatActivity.class);
                intent.putExtra("selected", repeatStr);
                startActivityForResult(intent, 1);
                break;
            case R.id.setting_account_rl:
                startActivityForResult(new Intent(SettingActivity.this, ConfigUserAcountsActivity.class), 1);
                break;
            case R.id.setting_back_icon:
                DoBack.doBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 reloads the screen. That is the code child screens set after saving;
        // back sets 0. The request code is not checked, because every child is started with 1.
        if (resultCode == 1) {
            ReloadActivity();
        }
    }

    /**
     * This rebuilds the screen from its own intent. initTv() runs only from initView(), so
     * restarting is what re-reads every stored value. overridePendingTransition(0, 0) around both
     * finish() and startActivity() removes the close and open animations, so the reload looks
     * seamless.
     */
    private void ReloadActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }
}
