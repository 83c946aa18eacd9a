/*
 * Runs HttpUtilsNew.post against a local JDK HttpServer and against an unused port, recording
 * which callback fired in the shared outcome field. post() waits for the asynchronous answer by
 * sleeping and draining the main looper, so callbacks posted to the main thread get to run.
 */
package com.valleria.ldb.ft.Utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.sun.net.httpserver.HttpServer;
import com.valleria.ldb.ft.AppTest;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;

public class HttpUtilsNewTest extends AppTest {
    String outcome;

    String post(String url) throws Exception {
        // The field is reset so that an outcome left by the previous call cannot satisfy the
        // checks.
        outcome = null;
        HttpUtilsNew.getInstance().post(url, Collections.singletonMap("username", "a@b.c"), new BaseCallback<ResultBean>() {
            public void onRequestBefore() { outcome = "before"; }
            public void onFailure(Request request, Exception e) { outcome = "failure"; }
            public void onSuccess(Response response, ResultBean bean) { outcome = bean.getCode() + bean.getMsg(); }
            public void onError(Response response, int code, Exception e) { outcome = "error" + code; }
        }, "");
        // onRequestBefore must have run synchronously inside post(), before any answer arrives.
        assertEquals("before", outcome);
        // Polls up to 500 times at 20 ms, about 10 seconds in all, idling the main looper on each
        // turn. It stops as soon as a callback has replaced 'before'.
        for (int i = 0; i < 500 && "before".equals(outcome); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void postAnswersSuccessErrorOrFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] b = "{\"code\":\"0\",\"msg\":\"ok\"}".getBytes();
            // Every path gets the same JSON body and only /ok answers 200. So /ok must reach
            // onSuccess with code 0 and msg ok, giving '0ok', and /bad must reach onError with
            // 500, giving 'error500'.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/ok") ? 200 : 500, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("0ok", post(base + "/ok"));
            assertEquals("error500", post(base + "/bad"));
        } finally {
            server.stop(0);
        }
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connection fails and onFailure fires.
        ServerSocket free = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = free.getLocalPort();
        free.close();
        assertEquals("failure", post("http://127.0.0.1:" + port + "/ok"));
    }
}
