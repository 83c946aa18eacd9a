// A stand-in for the SDK's service answer, written from the app's callers: the sign-in service's code and msg.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ResultBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
