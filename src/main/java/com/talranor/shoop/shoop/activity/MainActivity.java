/*
 * Main screen that hosts four bottom tabs in BottomBar. Each tab maps a fragment class to a label
 * and two icons shown in fl_container. The starting tab comes from the "num" intent extra,
 * defaulting to 0. Pressing back twice within 2 seconds exits the app.
 */
package com.talranor.shoop.shoop.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.fragment.FlFragment;
import com.talranor.shoop.shoop.fragment.MeFragment;
import com.talranor.shoop.shoop.fragment.OrderFragment;
import com.talranor.shoop.shoop.fragment.SyFragment;
import com.talranor.shoop.shoop.view.BottomBar;

public class MainActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Time of the last back press in ms. It starts at 0, so the first press always shows the
     * toast.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomBar bottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        bottomBar.setFirstChecked(getIntent().getIntExtra("num", 0));
        bottomBar.setContainer(R.id.fl_container).setTitleBeforeAndAfterColor("#999999", "#ff5000")
                .addItem(SyFragment.class, "首页", R.mipmap.homeb, R.mipmap.home)
                .addItem(FlFragment.class, "分类", R.mipmap.productb, R.mipmap.product)
                .addItem(OrderFragment.class, "订单", R.mipmap.uncart, R.mipmap.cartcart)
                .addItem(MeFragment.class, "我的", R.mipmap.myb, R.mipmap.my)
                .build();
        setTitleVisibale(0);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Presses at t and t+1500 ms exit. Presses at t and t+2500 ms only show the toast
            // again and reset mExitTime.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
