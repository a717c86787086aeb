/*
 * Order list screen with a ViewPager of five order fragments under six tappable headers, each with
 * an indicator view below it. selectTitle keeps the two in sync: it hides every indicator, shows
 * the one for the given position and moves the pager. Header clicks and page swipes both go
 * through selectTitle. The starting position comes from the "num" intent extra.
 */
package com.talranor.shoop.shoop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.TabFragmentPagerAdapter;
import com.talranor.shoop.shoop.fragment.AllOrderFragment;
import com.talranor.shoop.shoop.fragment.DfhFragment;
import com.talranor.shoop.shoop.fragment.DfkFragment;
import com.talranor.shoop.shoop.fragment.DshFragment;
import com.talranor.shoop.shoop.fragment.PjFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private TabFragmentPagerAdapter adapter;
    private List<Fragment> list;
    private ViewPager view_pager;

    /**
     * The six headers and, below, their indicators, in the order of positions 0 to 5 used by
     * selectTitle.
     */
    private RelativeLayout rea_qb, real_dfk, real_dfh, real_dsh, real_dpj, real_sh;
    private View view_qb, view_dfk, view_dfh, view_dsh, view_dpj, view_sh;
    private int num=0;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setTitleVisibale(1);
        setTitle("我的订单");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intintView();
    }

    private void intintView() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        rea_qb = (RelativeLayout) findViewById(R.id.rea_qb);
        rea_qb.setOnClickListener(this);
        real_dfk = (RelativeLayout) findViewById(R.id.real_dfk);
        real_dfk.setOnClickListener(this);
        real_dfh = (RelativeLayout) findViewById(R.id.real_dfh);
        real_dfh.setOnClickListener(this);
        real_dsh = (RelativeLayout) findViewById(R.id.real_dsh);
        real_dsh.setOnClickListener(this);
        real_dpj = (RelativeLayout) findViewById(R.id.real_dpj);
        real_dpj.setOnClickListener(this);
        real_sh = (RelativeLayout) findViewById(R.id.real_sh);
        real_sh.setOnClickListener(this);
        view_qb = findViewById(R.id.view_qb);
        view_dfk = findViewById(R.id.view_dfk);
        view_dfh = findViewById(R.id.view_dfh);
        view_dsh = findViewById(R.id.view_dsh);
        view_dpj = findViewById(R.id.view_dpj);
        view_sh = findViewById(R.id.view_sh);
        showFragment();
    }

    /**
     * 显示主内容
     */
    private void showFragment() {
        // The order of fragments here must match the positions that onClick and selectTitle assign
        // to the headers.
        list = new ArrayList<>();
        list.add(new AllOrderFragment());
        list.add(new DfkFragment());
        list.add(new DfhFragment());
        list.add(new DshFragment());
        list.add(new PjFragment());

        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
        view_pager.setAdapter(adapter);
        // Defaults to 0 when the intent has no "num" extra.
        int num=getIntent().getIntExtra("num",0);
        view_pager.setCurrentItem(num);
        // The limit is larger than the page count, so every fragment stays alive while swiping.
        view_pager.setOffscreenPageLimit(6);
        view_pager.setOnPageChangeListener(new MyPagerChangeListener());
        // setCurrentItem ran before the listener was registered, so the indicator is set
        // explicitly here.
        selectTitle(num);

    }

    /**
     * 选择title
     */
    private void selectTitle(int position) {
        // Every indicator is hidden first, so at most one is visible afterwards; none is when
        // position is outside 0 to 5.
        view_qb.setVisibility(View.GONE);
        view_dfk.setVisibility(View.GONE);
        view_dfh.setVisibility(View.GONE);
        view_dsh.setVisibility(View.GONE);
        view_dpj.setVisibility(View.GONE);
        view_sh.setVisibility(View.GONE);

        if (position == 0) {
            view_qb.setVisibility(View.VISIBLE);

        } else if (position == 1) {
            view_dfk.setVisibility(View.VISIBLE);

        } else if (position == 2) {
            view_dfh.setVisibility(View.VISIBLE);

        } else if (position == 3) {
            view_dsh.setVisibility(View.VISIBLE);

        } else if (position == 4) {
            view_dpj.setVisibility(View.VISIBLE);

        } else if (position == 5) {
            view_sh.setVisibility(View.VISIBLE);

        }
        // When this is reached from onPageSelected, the pager is already at that position, so no
        // further selection is triggered.
        view_pager.setCurrentItem(position);

    }

    /**
     * Only onPageSelected does anything; it forwards swipes to selectTitle.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onClick(View v) {
        // Each header id maps to the same position as its indicator.
        switch (v.getId()) {
            case R.id.rea_qb:
                selectTitle(0);
                break;
            case R.id.real_dfk:
                selectTitle(1);
                break;
            case R.id.real_dfh:
                selectTitle(2);
                break;
            case R.id.real_dsh:
                selectTitle(3);
                break;
            case R.id.real_dpj:
                selectTitle(4);
                break;
            case R.id.real_sh:
                selectTitle(5);
                break;
            default:
                break;
        }
    }

}
