/*
 * A first-run guide that pages through three images with GuidePageAdapter, with a row of dot
 * buttons below them. When the page changes, the dot for the new page is enabled and the previous
 * one is disabled. lastindex carries the previous dot between calls. The skip text opens
 * MainActivity, and GoToNextPage opens it and also finishes this screen.
 */
package com.talranor.shoop.shoop.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.GuidePageAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    private ViewPager viewpager;
    private List<Integer> guideImages;
    private LinearLayout indicatorLayout;
    private TextView skip;
    /**
     * Index of the dot that is currently enabled. It starts at 0 to match the first dot, which is
     * enabled in the loop.
     */
    private int lastindex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        guideImages = new ArrayList<>();
        guideImages.add(R.mipmap.guidance4);
        guideImages.add(R.mipmap.guidance5);
        guideImages.add(R.mipmap.guidance6);
        skip = (TextView) findViewById(R.id.tv);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike GoToNextPage, this tap does not finish the guide, so it stays on the back
                // stack.
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        indicatorLayout = (LinearLayout) findViewById(R.id.ll);
        // This drawable is used only for its intrinsic size. It sizes every dot and its margins.
        final Drawable enable = getResources().getDrawable(R.drawable.enabletrue);
        //设置线性布局
        for (int i = 0; i < guideImages.size(); i++) {
            Button dotButton = new Button(this);
            //设置布局间的距离
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(enable.getIntrinsicWidth(), enable.getIntrinsicHeight());

            // Each side margin is five sixths of the drawable height, rounded down by integer
            // division. For example, a height of 12 gives 10, and a height of 10 gives 8.
            params.leftMargin = (enable.getIntrinsicHeight() * 5) / 6;
            params.rightMargin = (enable.getIntrinsicHeight() * 5) / 6;
            dotButton.setLayoutParams(params);
            dotButton.setBackgroundResource(R.drawable.backcolor);
            // Only the first dot starts enabled, which matches lastindex being 0.
            if (i == 0) {
                dotButton.setEnabled(true);
            } else {
                dotButton.setEnabled(false);
            }
            indicatorLayout.addView(dotButton);
        }

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new GuidePageAdapter(this, guideImages));
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the index within the number of dots. With three images,
                // position 4 becomes 1.
                position=position%guideImages.size();
                Button dotButton = (Button) indicatorLayout.getChildAt(position);
                dotButton.setEnabled(true);
                // The previous dot is disabled after the new one is enabled. Then lastindex moves
                // forward for the next change.
                Button dotButton1 = (Button) indicatorLayout.getChildAt(lastindex);
                dotButton1.setEnabled(false);
                lastindex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setTitleVisibale(0);
    }


    public void GoToNextPage() {
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        WelcomeActivity.this.startActivity(intent);
        WelcomeActivity.this.finish();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
