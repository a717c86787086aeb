package com.talranor.shoop.shoop.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talranor.shoop.R;

/**
 * In-app page for banner links: extra "title" goes in the title bar, extra "url" is loaded with
 * JavaScript on, and links stay inside this WebView. Back steps back through the page history,
 * then closes.
 */
public class HuiTianFuWebActivity extends BaseActivity {
    private WebView webview;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_xy_msg);
        setTitleVisibale(1);
        setTitle(getIntent().getStringExtra("title"));
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
