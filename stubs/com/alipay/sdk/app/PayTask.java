// A stand-in for the billing SDK, written from the app's callers: payV2 answers unpaid ("6001", user cancelled) unless a test set another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String sNextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status that the next payV2 answers, once. */
    public static void setResultStatus(String status) {
        sNextStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sNextStatus == null ? "6001" : sNextStatus);
        sNextStatus = null;
        return result;
    }
}
