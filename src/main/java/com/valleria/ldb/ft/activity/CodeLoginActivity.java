/*
 * Email login and logout screen; the stored "user_name" flag decides which form it shows. onResume
 * shows the logged-in view, with the stored account or a fixed label plus a logout button, or else
 * the login form. Login posts the username and password through HttpUtilsNew. A "0" result code
 * saves the flag and the name, then closes the screen. Logout only clears the flag and restores
 * the form on the device. BaseActivity's payment methods read the same flag.
 */
package com.valleria.ldb.ft.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.HttpUtilsNew;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class CodeLoginActivity extends BaseActivity {

    EditText mTelEdit;
    EditText mCodeEdit;

    TextView tv_login_register;
    private PressedTextView tv_login;
    private PressedTextView tuichu;
    TextView dongtaima;
    LinearLayout ll_yzm;

    @Override
    protected int getContentId() {
        return R.layout.activity_login;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        mTelEdit = findViewById(R.id.et_tel);
        mCodeEdit = findViewById(R.id.et_code);
        tv_login_register = findViewById(R.id.tv_login_register);
        dongtaima = findViewById(R.id.dongtaima);
        ll_yzm = findViewById(R.id.ll_yzm);
        // This class does not implement OnClickListener, so the back, login and logout views reach
        // onClick through method references.
        findViewById(R.id.backIcon).setOnClickListener(this::onClick);
        tv_login = findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this::onClick);
        tuichu = findViewById(R.id.tuichu);
        tuichu.setOnClickListener(this::onClick);
        // Utils here is the library's class from the import, not the app's Utils package.
        Log.e("登录状态", "" + Utils.getUserId());

        tv_login_register.setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The choice is made in onResume rather than initView, so it refreshes on return, for
        // example from RegisterActivity. An empty stored account shows a fixed logged-in label
        // instead.
        if (SpUtils.getInstance().getBoolean("user_name")) {
            mTelEdit.setVisibility(View.GONE);
            tv_login_register.setVisibility(View.GONE);
            ll_yzm.setVisibility(View.GONE);
            tv_login.setVisibility(View.GONE);
            String phone = SpUtils.getInstance().getString("phone_number");
            if (TextUtils.isEmpty(phone)) {
                dongtaima.setText("已登录");
            } else {
                dongtaima.setText(phone);
            }
            tuichu.setVisibility(View.VISIBLE);
        } else {
            mTelEdit.setVisibility(View.VISIBLE);
            tv_login_register.setVisibility(View.VISIBLE);
            ll_yzm.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.VISIBLE);
            dongtaima.setText("邮箱账号登录");
            tuichu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener() {

    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIcon:
                finish();
                break;
            case R.id.tv_login:

                String name = mTelEdit.getText().toString();
                String pwd = mCodeEdit.getText().toString();
                // An empty email or password shows a toast and sends no request.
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
                HttpUtilsNew.getInstance().post("https://login.example/client/user/login.do", parameters, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // onFailure covers a request that could not be made; onError below covers
                        // an error response.
                        ToastUtils.showLongToast("网络连接出错");
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // A null result is ignored. Code "0" means success, and the entered name
                        // is stored under "phone_number" for display in onResume.
                        if (resultBean != null) {
                            if ("0".equals(resultBean.getCode())) {
                                SpUtils.getInstance().putBoolean("user_name", true);
                                SpUtils.getInstance().putString("phone_number", name);
                                ToastUtils.showLongToast("登录成功");
                                finish();
                            } else {
                                // On any other code, the server message is shown only if it is
                                // non-empty; otherwise nothing tells the user.
                                if (!TextUtils.isEmpty(resultBean.getMsg())) {
                                    ToastUtils.showLongToast(resultBean.getMsg());
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        ToastUtils.showLongToast("登录失败");
                    }
                }, "");

                break;
            // Logout happens only on the device. The stored account is kept but is shown only
            // while the flag is true.
            case R.id.tuichu:
                dongtaima.setText("邮箱账号登录");
                mTelEdit.setVisibility(View.VISIBLE);
                ll_yzm.setVisibility(View.VISIBLE);
                tv_login.setVisibility(View.VISIBLE);
                tv_login_register.setVisibility(View.VISIBLE);
                tuichu.setVisibility(View.GONE);
                SpUtils.getInstance().putBoolean("user_name", false);
                ToastUtils.showLongToast("退出登录成功");
                break;
        }
    }

}
