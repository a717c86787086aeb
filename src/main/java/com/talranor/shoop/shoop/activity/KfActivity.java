/*
 * Customer-service screen: it shows the title bar with its title, finishes on back, and binds no
 * views of its own.
 */
package com.talranor.shoop.shoop.activity;

import android.os.Bundle;
import android.view.View;

import com.talranor.shoop.R;

public class KfActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kf);
        setTitleVisibale(1);
        setTitle("我的客服");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intintView();
    }

    /**
     * Empty, so the screen shows only its layout.
     */
    private void intintView() {

    }
}
