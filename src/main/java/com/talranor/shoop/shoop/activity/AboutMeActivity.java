/*
 * Shows a static about screen: it sets the layout, shows the shared title bar with a fixed title,
 * and makes the bar's back control finish the activity.
 */
package com.talranor.shoop.shoop.activity;

import android.os.Bundle;
import android.view.View;

import com.talranor.shoop.R;

public class AboutMeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        setTitleVisibale(1);
        setTitle("关于我们");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
