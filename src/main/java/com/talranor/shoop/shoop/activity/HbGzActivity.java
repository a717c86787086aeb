/*
 * Static screen that shows the "红包规则" (red packet rules) layout under a title bar whose back
 * button closes it.
 */
package com.talranor.shoop.shoop.activity;

import android.os.Bundle;
import android.view.View;

import com.talranor.shoop.R;

public class HbGzActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hb_gz);
        setTitleVisibale(1);
        setTitle("红包规则");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
