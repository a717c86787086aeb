/*
 * Shows a coupon screen with four tabs over a ViewPager of four fragments. onCreate sets the
 * layout and title bar, then intintView looks up the tab rows, labels and underline views and
 * calls showFragment. showFragment builds the pager and opens the page given by the "postion"
 * intent extra. Tab taps move the pager with setCurrentItem. Page changes, from taps or swipes,
 * reach IsVisivable through MyPagerChangeListener, which keeps the highlighted tab in step with
 * the shown page.
 */
package com.talranor.shoop.shoop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.TabFragmentPagerAdapter;
import com.talranor.shoop.shoop.fragment.WlqFragment;
import com.talranor.shoop.shoop.fragment.WsyFragmet;
import com.talranor.shoop.shoop.fragment.YSxFragment;
import com.talranor.shoop.shoop.fragment.YsyFragment;

import java.util.ArrayList;
import java.util.List;

/*
 *优惠券
 */

public class YhqActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pages in pager order; index i here is the same i used by setCurrentItem, onClick and
     * IsVisivable.
     */
    private List<Fragment> list;
    private RelativeLayout real_ylq,real_wlq,real_wsy,real_ysy;
    private TabFragmentPagerAdapter adapter;
    private TextView txt_ylq,txt_wlq,txt_ysy,txt_wsy;
    private View view_ylq,view_wlq,view_ysy,view_wsy;
    private ViewPager viewpager;
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * The layout is set here directly with setContentView, and intintView must run after it
     * because it looks up views in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhq);
        setTitleVisibale(1);
        setTitle("优惠券");
        // The title bar's back control just closes this screen.
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intintView();
    }

    /**
     * Caches the four tab rows, their labels and their underline views, and makes each row
     * clickable with this activity as listener. showFragment is called last because IsVisivable
     * reads all of these fields.
     */
    private void intintView() {
        viewpager=(ViewPager)findViewById(R.id.pagerview);
        real_ylq=(RelativeLayout)findViewById(R.id.real_ylq);
        real_wlq=(RelativeLayout)findViewById(R.id.real_wlq);
        real_ysy=(RelativeLayout)findViewById(R.id.real_ysy);
        real_wsy=(RelativeLayout)findViewById(R.id.real_wsy);
        real_ylq.setOnClickListener(this);
        real_wlq.setOnClickListener(this);
        real_ysy.setOnClickListener(this);
        real_wsy.setOnClickListener(this);
        txt_ylq=(TextView)findViewById(R.id.txt_ylq);
        //未领取优惠券
        txt_wlq=(TextView)findViewById(R.id.txt_wlq);
        //已使用优惠券
        txt_ysy=(TextView)findViewById(R.id.txt_ysy);
        //未使用优惠券
        txt_wsy=(TextView)findViewById(R.id.txt_wsy);

        view_ylq=findViewById(R.id.view_ylq);
        view_wlq=findViewById(R.id.view_wlq);
        view_ysy=findViewById(R.id.view_ysy);
        view_wsy=findViewById(R.id.view_wsy);
        showFragment();
    }
    /**
     * Page order fixes which fragment each index shows: 0 WlqFragment, 1 WsyFragmet, 2
     * YsyFragment, 3 YSxFragment.
     */
    private void showFragment() {
        list=new ArrayList<>();
        list.add(new WlqFragment());
        list.add(new WsyFragmet());
        list.add(new YsyFragment());
        list.add(new YSxFragment());
        adapter=new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
        // 给ViewPager设置适配器
        viewpager.setAdapter(adapter);
        // 设置当前页面
        viewpager.setCurrentItem(getIntent().getIntExtra("postion",0));
        // A limit of 6 is above the four pages, so all four fragments are created up front and
        // kept while swiping.
        viewpager.setOffscreenPageLimit(6);
        // 设置页面更新监听
        viewpager.setOnPageChangeListener(new MyPagerChangeListener());
        // The listener was attached after setCurrentItem, so it never saw the first page; this
        // call highlights it directly. A missing extra gives 0, the first tab. A value outside 0–3
        // leaves every tab grey, even though the pager itself lands on a valid page.
        IsVisivable(getIntent().getIntExtra("postion",0));
    }

    /**
     * Resets all four underlines to GONE and all labels to grey, then shows the underline and
     * highlight color for the matching index. For example, position 2 turns on view_ysy and
     * txt_ysy.
     */
    public void IsVisivable(int postion){
        view_ylq.setVisibility(View.GONE);
        view_wlq.setVisibility(View.GONE);
        view_ysy.setVisibility(View.GONE);
        view_wsy.setVisibility(View.GONE);
        txt_ylq.setTextColor(0xff555555);
        txt_wlq.setTextColor(0xff555555);
        txt_ysy.setTextColor(0xff555555);
        txt_wsy.setTextColor(0xff555555);
        if(postion==0){
            view_ylq.setVisibility(View.VISIBLE);
            txt_ylq.setTextColor(0xff1b6bb8);
        }else if (postion==1) {
            view_wlq.setVisibility(View.VISIBLE);
            txt_wlq.setTextColor(0xff1b6bb8);
        }else if (postion==2) {
            view_ysy.setVisibility(View.VISIBLE);
            txt_ysy.setTextColor(0xff1b6bb8);
        }else if (postion==3) {
            view_wsy.setVisibility(View.VISIBLE);
            txt_wsy.setTextColor(0xff1b6bb8);
        }
    }

    /**
     * Each tab row only moves the pager; the highlight changes when onPageSelected fires. Tapping
     * the tab already shown changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.real_ylq:
                viewpager.setCurrentItem(0);
                break;
            case R.id.real_wlq:
                viewpager.setCurrentItem(1);
                break;
            case R.id.real_ysy:
                viewpager.setCurrentItem(2);
                break;
            case R.id.real_wsy:
                viewpager.setCurrentItem(3);
                break;
        }
    }
    /**
     * Only onPageSelected does work, so swipes and tab taps both end in IsVisivable.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            IsVisivable(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
