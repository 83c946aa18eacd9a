/*
 * Registers an email account: both fields must be non-empty, then the text goes as form fields
 * username and password through HttpUtilsNew, whose answer is parsed into a ResultBean. Because
 * HttpUtilsNew posts each outcome to the main thread, the callbacks below can show toasts and
 * finish directly.
 */
package com.valleria.ldb.ft.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.HttpUtilsNew;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/** 邮箱账号注册 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEmailEdit;
    private EditText mPwdEdit;

    @Override
    protected int getContentId() {
        return R.layout.activity_register;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        mEmailEdit = findViewById(R.id.et_email);
        mPwdEdit = findViewById(R.id.et_pwd);
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.register_back_icon).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_back_icon:
                finish();
                break;
            case R.id.tv_register:
                String name = mEmailEdit.getText().toString();
                String pwd = mPwdEdit.getText().toString();
                // Only emptiness is checked here; the email format is left to the server.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShortToast("请输入邮箱号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShortToast("请输入密码");
                    return;
                }
                Map<String, String> parameters = new HashMap<>();
                parameters.put("username", name);
                parameters.put("password", pwd);
                // The tag is an empty string and onRequestBefore() does nothing, so no progress is
                // shown while the request runs.
                HttpUtilsNew.getInstance().post("https://login.example/client/user/register.do", parameters, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // A connection failure, with no HTTP answer at all, ends here.
                        ToastUtils.showLongToast("网络连接出错");
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // Code "0" in the body means registered and closes the screen; any other
                        // code leaves the form open and shows the server's msg text.
                        if ("0".equals(resultBean.getCode())) {
                            ToastUtils.showLongToast("注册成功");
                            finish();
                        } else {
                            ToastUtils.showLongToast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        // Reached for a non-2xx HTTP status; errorCode holds that status and e is
                        // null.
                        ToastUtils.showLongToast("注册失败");
                    }
                }, "");
                break;
        }
    }
}
