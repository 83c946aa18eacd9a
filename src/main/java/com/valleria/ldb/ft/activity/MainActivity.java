/*
 * Home screen. On creation it shows the privacy agreement dialog whenever the stored agreement
 * flag is false, then requests phone, storage, SMS and call-log permissions. It routes its entry
 * tiles to the other screens through one onClick switch. Six question rows each toggle their own
 * answer view. The blacklist tile is gated by VipUtils.isVip() and falls back to a pay dialog, and
 * loadData sets that VIP flag when PermissionMgr reports the permissions as held. The support and
 * pay dialogs are built once, kept in fields and reused on later taps.
 */
package com.valleria.ldb.ft.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.MyActivityManager;
import com.valleria.ldb.ft.Utils.PermissionMgr;
import com.valleria.ldb.ft.Utils.VipUtils;
import com.valleria.ldb.ft.application.MsgApplication;
import com.valleria.ldb.ft.dialog.PrivacyPolicyDialog;
import com.valleria.ldb.ft.model.TextDialog;
import com.valleria.ldb.ft.model.VDialog;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mMsgstencil;
    private LinearLayout mSendRecord;
    private ImageView mSetting;
    private LinearLayout mBlackList;
    private LinearLayout mHelp;
    private LinearLayout mSupport;
    private LinearLayout mAbout;
    private ImageView mActivate;
    private LinearLayout mShare;
    private MZBannerView MZbanner;
    /**
     * Each qN is a question row and qNa is its answer; the listeners set in onCreate pair them by
     * the shared number.
     */
    private TextView q1;
    private TextView q1a;
    private TextView q2;
    private TextView q2a;
    private TextView q3;
    private TextView q3a;
    private TextView q4;
    private TextView q4a;
    private TextView q5;
    private TextView q5a;
    private TextView q6;
    private TextView q6a;
    /**
     * The same array is passed to the request in onCreate and to the check in loadData, so both
     * work on one permission set.
     */
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG};

    @Override
    protected int getContentId() {

        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When the agreement flag is false the dialog is shown, but showing it does not block, so
        // the permission request and view setup below run without waiting for the user's choice.
        if (!SpUtils.getInstance().getBoolean(MsgApplication.AGREEMENT)) {
            showPrivacyPolicyDialog();
        }
        //请求权限
        PermissionMgr.grantPermission(MainActivity.this, permissions);

        // Every view found here gets a listener attached right below, so each id must exist in
        // activity_main or the setOnClickListener calls throw a NullPointerException.
        mMsgstencil = findViewById(R.id.msg_stencil);
        mSendRecord = findViewById(R.id.send_record);
        mSetting = findViewById(R.id.setting);
        mBlackList = findViewById(R.id.black_list);
        mHelp = findViewById(R.id.help);
        mSupport = findViewById(R.id.support);
        mAbout = findViewById(R.id.about);
        mActivate = findViewById(R.id.activate);
        mShare = findViewById(R.id.share);

        q1 = findViewById(R.id.q1);
        q2 = findViewById(R.id.q2);
        q3 = findViewById(R.id.q3);
        q4 = findViewById(R.id.q4);
        q5 = findViewById(R.id.q5);
        q6 = findViewById(R.id.q6);
        q1a = findViewById(R.id.q1a);
        q2a = findViewById(R.id.q2a);
        q3a = findViewById(R.id.q3a);
        q4a = findViewById(R.id.q4a);
        q5a = findViewById(R.id.q5a);
        q6a = findViewById(R.id.q6a);

        // All nine tiles share this activity as their listener, and onClick tells them apart by
        // view id.
        mMsgstencil.setOnClickListener(this);
        mSendRecord.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mBlackList.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mSupport.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mActivate.setOnClickListener(this);
        mShare.setOnClickListener(this);


        q1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a VISIBLE answer becomes GONE, and GONE or INVISIBLE becomes VISIBLE, so
                // an answer that starts hidden opens on the first tap and closes on the second.
                if (q1a.getVisibility() == View.VISIBLE)
                    q1a.setVisibility(View.GONE);
                else q1a.setVisibility(View.VISIBLE);
            }
        });
        q2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (q2a.getVisibility() == View.VISIBLE)
                    q2a.setVisibility(View.GONE);
                else q2a.setVisibility(View.VISIBLE);

            }
        });
        q3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (q3a.getVisibility() == View.VISIBLE)
                    q3a.setVisibility(View.GONE);
                else q3a.setVisibility(View.VISIBLE);

            }
        });
        q4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (q4a.getVisibility() == View.VISIBLE)
                    q4a.setVisibility(View.GONE);
                else q4a.setVisibility(View.VISIBLE);

            }
        });
        q5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (q5a.getVisibility() == View.VISIBLE)
                    q5a.setVisibility(View.GONE);
                else q5a.setVisibility(View.VISIBLE);

            }
        });
        q6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (q6a.getVisibility() == View.VISIBLE)
                    q6a.setVisibility(View.GONE);
                else q6a.setVisibility(View.VISIBLE);

            }
        });
        int imagesId[] = {R.mipmap.banner, R.mipmap.banner1};
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < imagesId.length; i++) {
            list.add(imagesId[i]);
        }
    }

    @Override
    protected void bindListener() {

    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void loadData() {
        //检查权限
        if (PermissionMgr.checkPermission(MainActivity.this, permissions)) {
            // Reached only when PermissionMgr.checkPermission returns true for the permissions
            // array; checkPermission then sets the VIP flag that the blacklist tile reads.
            checkPermission();
        }
    }


    /**
     * 监听事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Most cases start a screen with an explicit intent. Support shows the text dialog
        // instead, and the blacklist needs VIP status. Ids with no case are ignored.
        switch (view.getId()) {
            //短信模板
            case R.id.msg_stencil:
                Intent msg = new Intent(MainActivity.this, MsgTempActivity.class);
                startActivity(msg);
                break;
            //发送记录
            case R.id.send_record:
                Intent record = new Intent(MainActivity.this, SendRecordActivity.class);
                startActivity(record);
                break;
            //短信设置
            case R.id.setting:
                Intent setting = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(setting);
                break;
            //黑名单
            case R.id.black_list:
                if (VipUtils.isVip()) {
                    Intent black = new Intent(MainActivity.this, BlackListActivity.class);
                    startActivity(black);
                } else {
                    // A non-VIP tap opens the pay dialog instead of the blacklist screen.
                    showPayDialog();
                }
                break;
            //帮助
            case R.id.help:
                Intent help = new Intent(MainActivity.this, HelpActivity.class);
                startActivity(help);
                break;
            //技术支持
            case R.id.support:
                showDialog();
                break;
            //关于软件
            case R.id.about:
                Intent about = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(about);
                break;
            //激活
            case R.id.activate:
                Intent activate = new Intent(MainActivity.this, ActivateActivity.class);
                startActivity(activate);
                break;
            // The share tile opens the mass-message screen.
            case R.id.share:
                Intent it = new Intent(MainActivity.this, MassActivity.class);
                startActivity(it);
                break;
        }
    }

    /**
     * 隐私政策及用户协议：同意后初始化并重建本页，不同意则退出
     */
    private void showPrivacyPolicyDialog() {
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(this);
        privacyPolicyDialog.setOnCenterClickListener(new PrivacyPolicyDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(PrivacyPolicyDialog dialog, View view) {
                dialog.dismiss();
                // The dialog is dismissed before either branch runs, and any clicked view other
                // than sa_agree counts as refusal and finishes the activity.
                if (view.getId() == R.id.sa_agree) {
                    MsgApplication.init();
                    recreate();
                } else {
                    finish();
                }
            }
        });
        privacyPolicyDialog.show();
    }

    /**
     * Support dialog cache: null until the first showDialog call, then reshown on each later call.
     */
    TextDialog dialog;


    /**
     * The dialog is built against MyActivityManager's current activity rather than this, so it
     * attaches to whichever activity is in front at first use; later calls reuse that instance.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new TextDialog.Builder(MyActivityManager.getInstance().getCurrentActivity())
                    .show();
        }
    }
    VDialog vDialog;



    /**
     * Overrides the base activity's showPayDialog and follows the same build-once-then-reuse
     * pattern as showDialog, with vDialog as the cache.
     */
    @Override
    public void showPayDialog() {
        if (vDialog != null) {
            vDialog.show();
        } else {
            vDialog = new VDialog.Builder(MyActivityManager.getInstance().getCurrentActivity())
                    .show();
        }
    }
    /**
     * 设置为会员
     */
    private void checkPermission() {
        // Performs no check of its own; loadData calls it only after the permission check has
        // passed.
        VipUtils.setVip(true);
    }

    private void checkForUpdates() {
    }


    /**
     * Banner page holder for MZBannerView. createView inflates one page and keeps its image view,
     * and onBind sets that view's image from the drawable resource id passed as data. onBind
     * depends on createView having run first on the same holder, because mImageView is only
     * assigned there.
     */
    public static class BannerViewHolder implements MZViewHolder<Integer> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.shoupage_banner_imageview, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Integer data) {
            // 数据绑定
            mImageView.setImageResource(data);
        }
    }
}
