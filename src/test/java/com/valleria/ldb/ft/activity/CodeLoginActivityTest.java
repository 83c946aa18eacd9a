/*
 * Runs register, login and logout against a sign-in server in a separate JVM, reached through the
 * HTTPS proxy settings. Class setup starts that process and points the JVM's proxy and trust-store
 * properties at it; class teardown stops it and clears them. send() fills the two fields, taps the
 * button and returns the resulting toast, waiting for the network answer only when asked.
 */
package com.valleria.ldb.ft.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.valleria.ldb.ft.AppTest;
import com.valleria.ldb.ft.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CodeLoginActivityTest extends AppTest {

    /**
     * The server process is shared by every test in the class and is ended in stopSignIn.
     */
    private static Process server;

    /** The stand-in serves HTTPS only; the app's client, built at each test's start, trusts its certificate. */
    @BeforeClass
    public static void startSignIn() throws Exception {
        int port;
        // Binding port 0 and closing the socket picks a free port to hand to the server.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File store = File.createTempFile("signin", ".p12");
        // Starts java on the single source file, passing the port and the path of the temporary
        // .p12 file. stderr is merged into stdout so one reader sees all of the output.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/signin/SignInServer.java", "" + port, store.getPath())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Blocks until the server prints its ready line, so no test sends a request before the
        // server is listening.
        for (String line = out.readLine(); !line.startsWith("sign-in stand-in on port"); line = out.readLine()) {
        }
        // With the proxy host and port set, HTTPS requests go to the local server.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + port);
        // The trust store is the .p12 file whose path was passed to the server.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "signin");
    }

    @AfterClass
    public static void stopSignIn() {
        // Clears the same four properties so that later test classes in this JVM do not route
        // through the stopped server.
        server.destroy();
        for (String p : new String[]{"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"}) {
            System.clearProperty(p);
        }
    }

    @Test
    public void registerLoginLogout() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An empty email or password is refused at once with a toast, before any request is made,
        // so wait is false.
        assertEquals("请输入邮箱号", send(reg, "", "pw", R.id.et_email, R.id.et_pwd, R.id.tv_register, false));
        assertEquals("请输入密码", send(reg, "a@b.c", "", R.id.et_email, R.id.et_pwd, R.id.tv_register, false));
        // A valid pair waits for the server; success shows a toast and closes the screen.
        assertEquals("注册成功", send(reg, "a@b.c", "pw", R.id.et_email, R.id.et_pwd, R.id.tv_register, true));
        assertTrue(reg.isFinishing());

        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        assertEquals("请输入密码", send(login, "a@b.c", "", R.id.et_tel, R.id.et_code, R.id.tv_login, false));
        // A wrong password and an unknown account are answered by the server, so these calls wait.
        assertEquals("密码错误", send(login, "a@b.c", "bad", R.id.et_tel, R.id.et_code, R.id.tv_login, true));
        assertEquals("账号不存在", send(login, "x@b.c", "pw", R.id.et_tel, R.id.et_code, R.id.tv_login, true));
        // Failed logins leave the screen open and the user_name flag false.
        assertFalse(login.isFinishing() || SpUtils.getInstance().getBoolean("user_name"));
        // A correct login finishes the screen, sets user_name to true and stores the email under
        // phone_number.
        send(login, "a@b.c", "pw", R.id.et_tel, R.id.et_code, R.id.tv_login, true);
        assertTrue(login.isFinishing() && SpUtils.getInstance().getBoolean("user_name"));
        assertEquals("a@b.c", SpUtils.getInstance().getString("phone_number"));

        login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        // On a fresh login screen with a user signed in, tapping tuichu signs out: the flag goes
        // false and the login button shows again.
        login.findViewById(R.id.tuichu).performClick();
        assertFalse(SpUtils.getInstance().getBoolean("user_name"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login).getVisibility());
    }

    /** Types both fields and taps the button; returns the toast shown at once or, when asked, after the answer. */
    private static String send(Activity a, String name, String pwd, int nameId, int pwdId, int button, boolean wait) throws Exception {
        // Toasts are reset first, so a toast from an earlier call cannot be returned as this
        // call's answer.
        ShadowToast.reset();
        ((EditText) a.findViewById(nameId)).setText(name);
        ((EditText) a.findViewById(pwdId)).setText(pwd);
        a.findViewById(button).performClick();
        // When waiting, polls up to 100 times at 50 ms, about 5 seconds in all, idling the main
        // looper so the answer's callback can show its toast.
        for (int i = 0; wait && i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
