/*
 * Works the template and settings screens the way a user moves through them. A parent starts a
 * child screen, the child is filled in, and its result code goes back to the parent; when the
 * parent answers by starting itself again, the new instance is used. work() runs that loop and
 * save() adds the editor's empty-text check, while open(), tab(), type(), click() and sdk() keep
 * the steps short. Every check reads values back from the reloaded screen or from the DAOs.
 */
package com.valleria.ldb.ft.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.valleria.ldb.ft.AppTest;
import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.GreenDaoContext;
import com.valleria.ldb.ft.adapter.TampPagerAdapter;
import com.valleria.ldb.ft.application.MsgApplication;
import com.valleria.ldb.ft.model.dao.MessageTemplate;
import com.valleria.ldb.ft.model.dao.MessageTemplateDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J3, J4 (templates), J6 to J11 (settings): each screen is worked, then read back after the reload. */
public class TemplatesAndSettingsTest extends AppTest {

    /**
     * Builds whatever activity the intent names. The cast to A is unchecked, so a caller expecting
     * the wrong class gets a ClassCastException where the result is assigned.
     */
    static <A extends Activity> A open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <A extends Activity> A open(Class<A> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** `user` works the screen `from` started, its result goes back: `from` after any reload. */
    static <F extends Activity, C extends Activity> F work(F from, Consumer<C> user) {
        // The child is built from the intent `from` started last, so the caller must already have
        // clicked the row that starts it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        C child = open(intent);
        user.accept(child);
        // Only the result code is delivered; the data intent is null, so the parent receives no
        // data from the child here.
        shadowOf(from).receiveResult(intent, shadowOf(child).getResultCode(), null);
        // If the parent restarts itself after the result, the new instance replaces it; otherwise
        // the same instance is returned. The cast to F assumes the restart is of the same class.
        Intent reload = shadowOf(from).getNextStartedActivity();
        return reload == null ? from : open(reload);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void sdk(String json) {
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(json, UpdateBean.class));
    }

    /**
     * Selects the tab first so the pager shows it, then takes the fragment at the same index from
     * TampPagerAdapter.getItem as a ListFragment.
     */
    static ListFragment tab(MsgTempActivity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tab_layou)).getTabAt(tab).select();
        return (ListFragment) ((TampPagerAdapter) ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter()).getItem(tab);
    }

    static <F extends Activity> F save(F from, String text) {
        // The editor must refuse empty text with a toast and stay open before the real text is
        // saved.
        return work(from, (AddMsgActivity e) -> {
            type(e, R.id.content_et, "");
            click(e, R.id.save_tv);
            assertEquals("短信不能保存为空！", ShadowToast.getTextOfLatestToast());
            assertFalse(e.isFinishing());
            type(e, R.id.content_et, text);
            click(e, R.id.save_tv);
        });
    }

    @Test
    public void tabsListTheirOwnTemplates() {
        MsgTempActivity a = open(MsgTempActivity.class);
        // Both templates are added on tab 1. After each save, a becomes whatever work() returns,
        // which is the reloaded screen if there was one.
        for (String text : new String[]{"晚点回电", "在开会"}) {
            tab(a, 1);
            click(a, R.id.add_msg_template);
            a = save(a, text);
        }
        // Templates are listed in insertion order, with the second at index 1, and the other two
        // tabs stay empty.
        assertEquals("在开会", tab(a, 1).getListAdapter().getItem(1));
        assertEquals(0, tab(a, 0).getListAdapter().getCount());
        assertEquals(0, tab(a, 2).getListAdapter().getCount());
        // Clicking row 0 opens the editor on that template. Saving replaces it, so 明天回电 takes
        // index 0 rather than being added.
        tab(a, 1).getListView().performItemClick(null, 0, 0);
        a = save(a, "明天回电");
        assertEquals("明天回电", tab(a, 1).getListAdapter().getItem(0));
    }

    @Test
    public void allTemplatesFreeHoldsTwo() {
        MsgTemplateActivity a = open(MsgTemplateActivity.class);
        // no_msgtemplate is VISIBLE while the list is empty and becomes INVISIBLE, not GONE, once
        // a template exists.
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_msgtemplate).getVisibility());
        click(a, R.id.add_msg_template);
        a = save(a, "稍后回复");
        assertEquals(View.INVISIBLE, a.findViewById(R.id.no_msgtemplate).getVisibility());
        ((ListView) a.findViewById(R.id.msg_template_lv)).performItemClick(null, 0, 0);
        a = save(a, "马上回复");
        click(a, R.id.add_msg_template);
        // A second add brings the free list to two entries: 马上回复, then 二.
        a = save(a, "二");
        ListView lv = a.findViewById(R.id.msg_template_lv);
        assertEquals(2, lv.getCount());
        assertEquals("马上回复", lv.getAdapter().getItem(0));
        click(a, R.id.add_msg_template);
        // A third add shows a dialog instead of the editor, and its positive button starts
        // AboutActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOverview() {
        // The String replaces only take effect while UPDATE_BEAN contains S3030001 and an empty
        // share_url written exactly this way. With S2380813 on and a share URL set, the share row
        // becomes visible.
        sdk(MsgApplication.UPDATE_BEAN.replace("S3030001", "S2380813").replace("share_url\":\"\"", "share_url\":\"https://s\""));
        SettingActivity s = open(SettingActivity.class);
        assertEquals(View.VISIBLE, s.findViewById(R.id.one_click_sharing).getVisibility());
        assertEquals("登录/注册", text(s, R.id.pcn_login_status_tv));
        click(s, R.id.yszc);
        // The privacy row passes MsgApplication.PRIVACY_POLICY as its URL.
        assertEquals(MsgApplication.PRIVACY_POLICY, shadowOf(s).getNextStartedActivity().getStringExtra("URL"));
        click(s, R.id.setting_back_icon);
        assertTrue(s.isFinishing());
    }

    @Test
    public void templateOrNotSent() {
        MessageTemplateDao dao = DBUtil.initDb(GreenDaoContext.getInstance()).getMessageTemplateDao();
        dao.insert(new MessageTemplate(null, "come", "在开会"));
        dao.insert(new MessageTemplate(null, "out", "在开车"));
        SettingActivity s = open(SettingActivity.class);
        // Confirming the come-call screen without picking a template leaves no current template
        // stored.
        click(s, R.id.come_msg_rl);
        s = work(s, (SettingComeMsgActivity c) -> click(c, R.id.setting_comemsg_ok));
        assertEquals(0, DBUtil.initDb(GreenDaoContext.getInstance()).getCurrentTemplateDaoDao().count());
        click(s, R.id.out_msg_rl);
        s = work(s, (SettingOutMsgActivity o) -> {
            assertEquals("去电短信", text(o, R.id.setting_msg_title));
            ListView lv = o.findViewById(R.id.template_list);
            // The out-call list shows only the template of type out, so it has exactly one row.
            assertEquals(1, lv.getCount());
            lv.performItemClick(null, 0, 0);
            click(o, R.id.setting_comemsg_ok);
        });
        click(s, R.id.miss_msg_rl);
        s = work(s, (SettingMissMsgActivity m) -> {
            click(m, R.id.dont_send_tv);
            click(m, R.id.setting_comemsg_ok);
        });
        // The rows show the chosen out template and, for missed calls, the 不发送 choice.
        assertEquals("在开车", text(s, R.id.settingoutmsg_tv));
        assertEquals("不发送", text(s, R.id.settingmissmsg_tv));
    }

    static TimePicker tp(Activity r, int id) {
        return r.findViewById(id);
    }

    @Test
    public void refuseWindow() {
        SettingActivity s = open(SettingActivity.class);
        click(s, R.id.refuse_time_rl);
        s = work(s, (RefuseComeTimeActivity r) -> {
            // The window is 22:30 to 07 with the end minute left unchanged, and the summary shows
            // the end as 07 : 00.
            tp(r, R.id.start_tp).setCurrentHour(22);
            tp(r, R.id.start_tp).setCurrentMinute(30);
            tp(r, R.id.end_tp).setCurrentHour(7);
            click(r, R.id.save_tv);
        });
        click(s, R.id.refuse_time_rl);
        s = work(s, (RefuseComeTimeActivity r) -> {
            // Reopening restores the saved start hour. Changing the end and leaving by back_icon
            // saves nothing, so the summary keeps 07 : 00.
            assertEquals(22, (int) tp(r, R.id.start_tp).getCurrentHour());
            tp(r, R.id.end_tp).setCurrentHour(9);
            click(r, R.id.back_icon);
        });
        // In the summary, hours and minutes are two digits, each colon has a space on both sides,
        // and the two times are joined by 到.
        assertEquals("22 : 30到07 : 00", text(s, R.id.settingrefusetime_tv));
    }

    @Test
    public void refuseMessage() {
        SettingActivity s = open(SettingActivity.class);
        click(s, R.id.refuse_msg_rl);
        // On the first visit, tapping save with no text stores no refuse message.
        s = work(s, (RefuseComeMsgActivity r) -> click(r, R.id.add_refusemsg_template));
        assertEquals(0, DBUtil.initDb(GreenDaoContext.getInstance()).getRefuseComeMsgDao().count());
        click(s, R.id.refuse_msg_rl);
        s = work(s, (RefuseComeMsgActivity r) -> {
            // Empty text gets the toast; the typed text is then saved and shown on the settings
            // row.
            type(r, R.id.add_refusemsg_content_et, "");
            click(r, R.id.add_refusemsg_template);
            assertEquals("短信不能保存为空！", ShadowToast.getTextOfLatestToast());
            type(r, R.id.add_refusemsg_content_et, "稍后回电");
            click(r, R.id.add_refusemsg_template);
        });
        assertEquals("稍后回电", text(s, R.id.settingrefusemsg_tv));
    }

    @Test
    public void repeatMode() {
        SettingActivity s = open(SettingActivity.class);
        click(s, R.id.repeat_rl);
        s = work(s, (RepeatActivity r) -> {
            RadioGroup rg = r.findViewById(R.id.repeat_rg);
            // The group starts on 每次发送. Checking the second button and saving shows 每天一次 on the
            // settings row.
            assertEquals("每次发送", text(r, rg.getCheckedRadioButtonId()));
            ((RadioButton) rg.getChildAt(1)).setChecked(true);
            click(r, R.id.save_tv);
        });
        assertEquals("每天一次", text(s, R.id.settingrepeat_tv));
    }

    @Test
    public void accountThen106Switch() {
        SettingActivity s = open(SettingActivity.class);
        Switch sw = s.findViewById(R.id.switch_106);
        sw.performClick();
        // With UPDATE_BEAN's count at 0, a tap shows a dialog and the switch stays off.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(sw.isChecked());
        // With count 9, the switch instead asks for an SMS account by toast and still stays off.
        sdk(MsgApplication.UPDATE_BEAN.replace("count\":0", "count\":9"));
        sw.performClick();
        assertEquals("未配置短信帐号，请先配置短信帐号和密码！", ShadowToast.getTextOfLatestToast());
        assertFalse(sw.isChecked());
        click(s, R.id.setting_account_rl);
        s = work(s, (ConfigUserAcountsActivity c) -> {
            // An account on its own is refused; both fields are needed before the screen saves.
            type(c, R.id.account_et, "u1");
            click(c, R.id.save_tv);
            assertEquals("帐号和密码不能为空！", ShadowToast.getTextOfLatestToast());
            type(c, R.id.password_et, "p1");
            click(c, R.id.save_tv);
        });
        // A freshly opened account screen shows the saved account.
        assertEquals("u1", text(open(ConfigUserAcountsActivity.class), R.id.account_et));
        click(s, R.id.switch_106);
        // Once an account exists, the switch turns on and stores the state on in Msg106Switch row
        // 1.
        assertEquals("on", DBUtil.initDb(GreenDaoContext.getInstance()).getMsg106SwitchDao().load(1L).getState());
    }
}
