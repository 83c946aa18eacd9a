/*
 * Tabbed screen for message templates. Three tabs drive a ViewPager of three matching fragments,
 * and the index of the selected tab is kept in type. The add button passes that index to
 * AddMsgActivity and waits for a result. A result code of 0 or 1 restarts this activity without
 * animation, and the back icon defers to DoBack.
 */
package com.valleria.ldb.ft.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.DoBack;
import com.valleria.ldb.ft.adapter.TampPagerAdapter;
import com.valleria.ldb.ft.fragment.ComeFragment;
import com.valleria.ldb.ft.fragment.MissedFragment;
import com.valleria.ldb.ft.fragment.OutFragment;
import com.valleria.ldb.ft.fragment.RefuseFragment;
import com.valleria.ldb.ft.model.TextDialog;

import java.util.ArrayList;
import java.util.List;

public class MsgTempActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener,
        ComeFragment.OnFragmentInteractionListener, OutFragment.OnFragmentInteractionListener, MissedFragment.OnFragmentInteractionListener, RefuseFragment.OnFragmentInteractionListener {


    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Three labels, one for each fragment added in init, in the same order.
     */
    private String[] titles = {"来电模板", "去电模板", "未接模板"};
    private List<Fragment> fragments = new ArrayList<>();
    private TextView addMsg;
    TextDialog dialog;
    private TampPagerAdapter viewPagerAdapter;
    private ImageView msgBackIcon;
    /**
     * Index of the selected tab (0, 1 or 2), sent to AddMsgActivity as the type extra; it starts
     * at 0, the first tab.
     */
    private int type = 0;

    @Override
    protected void loadData() {
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_msg_temp;
    }

    @Override
    protected void bindListener() {
        addMsg.setOnClickListener(this);
        msgBackIcon.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        init();
        // addMsg and msgBackIcon must be found here because bindListener dereferences both.
        addMsg = findViewById(R.id.add_msg_template);
        msgBackIcon = findViewById(R.id.msg_back_icon);
    }

    /**
     * 初始化数据
     */
    private void init() {
        tabLayout = findViewById(R.id.tab_layou);
        viewPager = findViewById(R.id.view_pager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.setOnTabSelectedListener(this);
        fragments.add(new ComeFragment());
        fragments.add(new OutFragment());
        fragments.add(new MissedFragment());
        viewPagerAdapter = new TampPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(viewPagerAdapter);

        // setupWithViewPager repopulates the tab strip from the pager's adapter, replacing the
        // tabs the loop above added, and keeps tab selection and page swipes in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        // Remembers the index for the add button; selecting the second tab, for example, sets type
        // to 1.
        type = tab.getPosition();
        Log.e("-----------", "onTabSelected: "+tab.getPosition() );
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * 监听点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_msg_template://添加模板
                Intent intent = new Intent(MsgTempActivity.this, AddMsgActivity.class);
                intent.putExtra("type", type);
                // Request code 1 is sent here, but onActivityResult looks only at the result code.
                startActivityForResult(intent, 1);
                break;
            case R.id.msg_back_icon:
                DoBack.doBack();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 0 and 1 both reload. 0 is also Activity.RESULT_CANCELED, so backing out of
        // the add screen without setting a result reloads too, while RESULT_OK (-1) does nothing.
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
        // Restarts with the same intent: finish this instance, then start a fresh one, each step
        // paired with overridePendingTransition(0, 0) to suppress the animation. The new instance
        // builds its fragments again and type returns to 0.
        final Intent intent = getIntent();
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        //Fragment回调监听器
    }

    /**
     * 获取权限
     *
     * @return
     */
    public boolean getAccessPermissions() {
        String type = DBUtil.getPermissionType();
        switch (type) {
            case "free": //免费用户
                break;
            case "month":
                break;
            case "quarter":
                break;
            case "year":
                break;
            default:
                break;
        }
        return true;
    }

}
