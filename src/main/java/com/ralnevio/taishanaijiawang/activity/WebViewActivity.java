/*
 * Shows a web page in a WebView, taking the title from extra "name" and the address from extra
 * "uri_key", and closes through its own back view. The back key first walks the WebView's history
 * and closes the screen only when no history is left.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;

/**
 * 网页：在 WebView 中打开 extra "uri_key" 的地址，标题为 extra "name"。
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private TextView mTitleTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mTitleTv = (TextView) findViewById(R.id.webview_title);
        findViewById(R.id.webview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的链接继续在本页打开
        mWebView.setWebViewClient(new WebViewClient());

        String title = getIntent().getStringExtra("name");
        // A null or empty extra keeps the layout's own title; a missing address loads nothing, so
        // the page stays blank.
        if (!StringUtils.isNullOrEmpty(title)) {
            mTitleTv.setText(title);
        }
        String url = getIntent().getStringExtra("uri_key");
        if (!StringUtils.isNullOrEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before super.onDestroy(). mWebView is assigned only in
            // initWidget, which is why it is checked for null.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
