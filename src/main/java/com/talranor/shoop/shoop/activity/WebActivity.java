/*
 * Shows the activity_web layout and nothing more. No page is loaded here, and getLayoutId returns
 * 0.
 */
package com.talranor.shoop.shoop.activity;

import android.os.Bundle;

import com.talranor.shoop.R;

public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
