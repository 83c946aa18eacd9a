/*
 * Launches the app through the package manager's launch intent and checks the agreement dialog.
 * Its two links must open BrowserUsActivity, agreeing must let the next launch show the home
 * screen without the dialog, and disagreeing must finish the activity. launch() resolves and
 * builds the activity, print() gathers the visible text of the window and of each showing dialog,
 * and texts() walks the view tree for it. The class does not extend AppTest, so no agreement is
 * preset.
 */
package com.valleria.ldb.ft;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valleria.ldb.ft.activity.BrowserUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (the manifest's launcher activity, under MsgApplication) and prints
 * what each launch shows; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchAsksForAgreementThenTheHomeScreenShowsAlone() {
        Activity first = launch();
        // The first launch asks for six permissions in one request; AppTest.grantAll grants the
        // same six.
        assertEquals(shadowOf(first).getLastRequestedPermission().requestedPermissions.length, 6);
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView content = agreement.findViewById(R.id.sa_content);
        // Expected link names in span order: the first clickable span must open 隐私政策 and the
        // second 用户协议.
        String[] links = {"隐私政策", "用户协议"};
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // Each span's click must start BrowserUsActivity with the link's name under 'name' and an
        // https address under 'URL'. getNextStartedActivity consumes the intent it returns, so
        // each span is checked against its own start.
        for (int i = 0; i < spans.length; i++) {
            spans[i].onClick(content);
            Intent page = shadowOf(first).getNextStartedActivity();
            assertEquals(BrowserUsActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(links[i], page.getStringExtra("name"));
            assertTrue(page.getStringExtra("URL").startsWith("https://"));
        }
        // With the agreement dialog over the home screen, the gathered text holds both the
        // dialog's 同意 label and the home screen's 短信模板. The second print call passes an empty
        // title, so it only returns the text.
        assertTrue(print("第一次启动", first).contains("同意") && print("", first).contains("短信模板"));

        // Agreeing is recorded, so the second launch must not show the dialog again; the absence
        // of its 不同意 button is the check.
        agreement.findViewById(R.id.sa_agree).performClick();
        Activity next = launch();
        String screen = print("同意后再次启动", next);
        assertFalse(screen.contains("不同意"));
        assertTrue(screen.contains("短信模板"));
    }

    @Test
    public void disagreeLeavesTheApp() {
        Activity first = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.sa_disagree).performClick();
        assertTrue(first.isFinishing());
    }

    /**
     * Resolves the launcher activity from the package's launch intent, as the system would, and
     * drives it through setup(), which covers create, start and resume. A launch intent naming a
     * class that cannot be loaded fails the test with an AssertionError.
     */
    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints and returns the visible texts of the screen and of the dialogs over it. */
    private static String print(String title, Activity activity) {
        // Window text comes first, then a [对话框] marker and the text of each dialog that is still
        // showing. Dialogs that were shown and later dismissed are skipped.
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.append("[对话框]\n");
                texts(d.getWindow().getDecorView(), out);
            }
        }
        // An empty title suppresses printing, so callers can read the text again without a second
        // block of output.
        if (!title.isEmpty()) {
            System.out.println("== " + title + " ==\n" + out);
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // Only TextViews that are shown and non-empty are added, one per line; buttons count too,
        // since they are TextViews. The walk is depth-first in child order.
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
