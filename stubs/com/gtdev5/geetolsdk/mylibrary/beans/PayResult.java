// A stand-in for the SDK's pay result, written from the app's callers: reads the pay answer's "resultStatus".
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.Map;

public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> result) {
        resultStatus = result.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
