/*
 * Shows a page bundled in the app's assets in a WebView, with the page's relative path and the
 * title both taken from intent extras.
 */
package com.talranor.shoop.shoop.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.talranor.shoop.R;

public class PtXyMsgActivity extends BaseActivity {
    private WebView webview;

    @Override
    protected int getLayoutId() {
        // Returns 0, and onCreate sets the layout itself with setContentView.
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
                finish();
            }
        });
        webview = findViewById(R.id.webview);
        webview.loadUrl("file:///android_asset/"+getIntent().getStringExtra("url"));

    }
}
