/*
 * In-app web page viewer with a progress bar. initView takes an optional "URL" extra and "name"
 * extra from the intent to replace the default address and the title. setProgressBar then
 * configures the WebView, loads the page and attaches clients. Link clicks stay inside the
 * WebView, and the back key steps through page history before leaving the screen.
 */
package com.valleria.ldb.ft.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valleria.ldb.ft.R;

public class BrowserUsActivity extends BaseActivity {
    /**
     * Default address, replaced only by a non-empty "URL" extra.
     */
    private String URL = "https://privacy.example/policy/privacy_policy.html";
    ImageView bReturn;
    ProgressBar bProgressBarLoading;
    WebView bWebView;
    TextView bTitleTv;

    @Override
    protected int getContentId() {
        return R.layout.activity_up_browser;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        bReturn = findViewById(R.id.b_return);
        bTitleTv = findViewById(R.id.b_title_tv);
        bProgressBarLoading = findViewById(R.id.b_progressBarLoading);
        bWebView = findViewById(R.id.b_webView);

        try {
            String url = getIntent().getStringExtra("URL");
            if (!TextUtils.isEmpty(url)) {
                URL = url;
            }
            String name = getIntent().getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                bTitleTv.setText(name);
            }
        } catch (Exception e) {
            // If reading the extras throws, the address becomes an empty string, and that is what
            // setProgressBar loads.
            URL = "";
        }

        setProgressBar();

        bReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Sets the bar's range to 0 to 100 to match WebView progress values, enables wide viewport,
     * JavaScript and zoom, then starts the load.
     */
    private void setProgressBar() {
        bProgressBarLoading.setMax(100);
        bWebView.getSettings().setUseWideViewPort(true);
        bWebView.getSettings().setJavaScriptEnabled(true);
        bWebView.getSettings().setSupportZoom(true);

        bWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        bWebView.loadUrl(URL);
        bWebView.setWebChromeClient(new WebChromeClientProgress());
        bWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                view.setWebChromeClient(new WebChromeClientProgress());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    private class WebChromeClientProgress extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden when progress reaches 100.
            if (null != bProgressBarLoading) {
                bProgressBarLoading.setProgress(newProgress);
                if (newProgress == 100) bProgressBarLoading.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps to the previous page while the WebView has history. It falls back to
        // the default handling only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //webh返回时 返回上一级网页
            if (bWebView.canGoBack()) {
                bWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
