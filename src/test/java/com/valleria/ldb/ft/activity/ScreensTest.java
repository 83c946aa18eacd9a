/*
 * Opens each screen on its own with Robolectric and checks what it does. The tests cover home
 * tiles and links, the member gate on the black list, the sent-SMS list read from a content
 * provider registered by the test, the hand-off to the SMS composer, the info screens, payment
 * toasts, setting links and the WeChat entry. Each test starts as AppTest leaves the app, with a
 * free user and an empty database. open() builds a screen through setup() from a class and an
 * optional intent.
 */
package com.valleria.ldb.ft.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.feedback.GTSuggestListActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.valleria.ldb.ft.AppTest;
import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** J2, J5, J14 to J16, J18, J19: home, send record, mass SMS, help/about, buying, links, WeChat entry. */
public class ScreensTest extends AppTest {

    /**
     * With a null intent, Robolectric builds a default intent for the class.
     */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeTilesOpenTheirScreensAndAnswersToggle() {
        grantAll();
        MainActivity home = open(MainActivity.class, null);
        // Tiles and screens are paired by index: clicking tiles[i] must start screens[i], and the
        // started intent is then opened to check that the screen builds.
        int[] tiles = {R.id.msg_stencil, R.id.send_record, R.id.setting, R.id.black_list, R.id.help, R.id.about, R.id.activate, R.id.share};
        Class<?>[] screens = {MsgTempActivity.class, SendRecordActivity.class, SettingActivity.class, BlackListActivity.class,
                HelpActivity.class, AboutActivity.class, ActivateActivity.class, MassActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            open((Class<Activity>) screens[i], next);
        }
        for (int id : new int[]{R.id.setting, R.id.activate}) { // a tap on the button's word reaches the button
            // The ids name the button's inner label, so its parent is the button. A down and an up
            // at the button's centre must start an activity.
            View button = (View) home.findViewById(id).getParent();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, button.getWidth() / 2f, button.getHeight() / 2f, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(shadowOf(home).getNextStartedActivity());
        }
        // The q3 row toggles its answer: hidden at start, shown after one tap, hidden again after
        // the next.
        View answer = home.findViewById(R.id.q3a);
        assertEquals(View.GONE, answer.getVisibility());
        home.findViewById(R.id.q3).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        home.findViewById(R.id.q3).performClick();
        assertEquals(View.GONE, answer.getVisibility());
        home.findViewById(R.id.support).performClick();
        // The support row shows TextDialog, whose message is built from the saved contract text
        // and number.
        assertEquals("qq：100000001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void blackListForNonMemberOffersMembership() {
        // Without grantAll(), unlike the test above, the black-list tile shows a membership prompt
        // instead of starting BlackListActivity.
        MainActivity home = open(MainActivity.class, null);
        home.findViewById(R.id.black_list).performClick();
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(pay).getMessage().toString().contains("会员"));
        // Earlier starts are cleared, so the start read below must come from the dialog's positive
        // button, VDialog's 去开通.
        shadowOf(home).clearNextStartedActivities();
        pay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendRecordListsSentSmsNewestFirstElseEmptyText() {
        // With no SMS provider registered, the list has nothing to show and the empty text is
        // visible.
        SendRecordActivity none = open(SendRecordActivity.class, null);
        assertTrue(none.findViewById(R.id.record_empty).isShown());

        // An in-memory SQLite table holds two sent messages with dates 1000 and 2000. A provider
        // registered under the sms authority answers every query from that table, passing on the
        // projection, selection and sort order the screen asks for.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table sent(address, body, date)");
        db.execSQL("insert into sent values ('10086', '早上好', 1000), ('10010', '晚安', 2000)");
        ShadowContentResolver.registerProviderInternal("sms", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String sort) { return db.query("sent", p, s, a, null, null, sort); }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        SendRecordActivity two = open(SendRecordActivity.class, null);
        ListView list = two.findViewById(R.id.record_lv);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is 10010, the message dated 2000, so the newer message comes first. Each item's
        // text is the address, a space and more text, then a line break and the body.
        assertTrue(list.getAdapter().getItem(0).toString().matches("10010 .*\n晚安"));
        assertFalse(two.findViewById(R.id.record_empty).isShown());
    }

    @Test
    public void massHandsTextToSmsComposer() {
        MassActivity mass = open(MassActivity.class, null);
        // Tapping send with empty text starts nothing.
        mass.findViewById(R.id.mass_fasong).performClick();
        assertNull(shadowOf(mass).getNextStartedActivity());
        ((EditText) mass.findViewById(R.id.mass_neirong)).setText("今晚七点开会");
        mass.findViewById(R.id.mass_fasong).performClick();
        Intent sms = shadowOf(mass).getNextStartedActivity();
        // With text entered, the composer opens with SENDTO on a bare smsto: address, and the text
        // is passed in sms_body.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("今晚七点开会", sms.getStringExtra("sms_body"));
    }

    @Test
    public void helpAndAboutShow() {
        HelpActivity help = open(HelpActivity.class, null);
        assertEquals("帮助", text(help, R.id.info_title));
        assertTrue(text(help, R.id.info_text).contains("短信模板"));
        AboutActivity about = open(AboutActivity.class, null);
        // About shows the app name and version on two lines, and its back button finishes the
        // screen.
        assertEquals("来电短信助手\n版本：1.0", text(about, R.id.info_text));
        about.findViewById(R.id.info_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void buyingMembershipReportsTheResult() throws InterruptedException {
        ActivateActivity buy = open(ActivateActivity.class, null);
        buy.findViewById(R.id.activate_zfb).performClick();
        // The activate_zfb path answers asynchronously. The loop polls up to 200 times at 10 ms,
        // idling the main looper, until a toast appears, and the test then expects the
        // cancelled-payment toast.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // activate_wx answers at once with a toast, so no polling is needed.
        buy.findViewById(R.id.activate_wx).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The active network is removed last, so the two taps above got past the network check.
        // Now activate_zfb stops at the network-error toast.
        shadowOf(buy.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        buy.findViewById(R.id.activate_zfb).performClick();
        assertEquals("当前网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsLinksOpenTheirPages() {
        // Gson reads this unquoted JSON leniently. The share link tested below reads its text from
        // share_url.
        DataSaveUtils.getInstance().saveAppData(new Gson().fromJson(
                "{swt:[{code:S2380813,val1:1}],share_url:'https://s.example/app'}", UpdateBean.class));
        SettingActivity settings = open(SettingActivity.class, null);
        String[] names = {"用户协议", "隐私政策"};
        int[] rows = {R.id.yhxy, R.id.yszc};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(settings).getNextStartedActivity();
            // Each row opens BrowserUsActivity, whose title must match the row and whose web view
            // must load the URL passed in the intent.
            BrowserUsActivity page = open(BrowserUsActivity.class, intent);
            assertEquals(names[i], text(page, R.id.b_title_tv));
            assertEquals(intent.getStringExtra("URL"), shadowOf(page.bWebView).getLastLoadedUrl());
        }
        settings.findViewById(R.id.yhfk).performClick();
        // The yhfk row opens the library's GTSuggestListActivity.
        assertEquals(GTSuggestListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.one_click_sharing).performClick();
        // Sharing goes through a chooser, and the intent wrapped in EXTRA_INTENT carries share_url
        // as its text.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://s.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void weChatEntryShowsItsLayout() {
        WXEntryActivity wx = open(WXEntryActivity.class, null);
        // The content frame holds exactly one child, the layout the activity sets.
        assertEquals(1, ((ViewGroup) wx.findViewById(android.R.id.content)).getChildCount());
    }
}
