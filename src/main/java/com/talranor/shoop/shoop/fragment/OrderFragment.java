/*
 * Shows the user's orders as a swipeable pager of five list fragments under six tab headers, each
 * header with its own underline view. A tab click and a page swipe both end in selectTitle, which
 * hides every underline, shows the one for the chosen position and moves the pager there, so the
 * header and page stay in step whichever side changes first. The root view is inflated once and
 * cached behind a weak reference, and each onCreateView rebuilds the pager and adapter on it.
 */
package com.talranor.shoop.shoop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.TabFragmentPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements View.OnClickListener {
    protected WeakReference<View> mRootView;
    private View view;
    private ViewPager view_pager;
    private TabFragmentPagerAdapter adapter;
    private RelativeLayout rea_qb,real_dfk,real_dfh,real_dsh,real_dpj,real_sh;
    private View view_qb,view_dfk,view_dfh,view_dsh,view_dpj,view_sh;
    private int num=0;
    private List<Fragment>list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        intintView(inflater);
        return view;
    }

    private void intintView(LayoutInflater inflater){
        if (mRootView == null || mRootView.get() == null) {
            view = inflater.inflate(R.layout.fragment_order, null);
            mRootView = new WeakReference<View>(view);
        } else {
            // A reused root may still sit in its old container; it must be detached before being
            // returned, since a view can have only one parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        view_pager=(ViewPager)view.findViewById(R.id.view_pager);
        rea_qb=(RelativeLayout)view.findViewById(R.id.rea_qb);
        rea_qb.setOnClickListener(this);
        real_dfk=(RelativeLayout)view.findViewById(R.id.real_dfk);
        real_dfk.setOnClickListener(this);
        real_dfh=(RelativeLayout)view.findViewById(R.id.real_dfh);
        real_dfh.setOnClickListener(this);
        real_dsh=(RelativeLayout)view.findViewById(R.id.real_dsh);
        real_dsh.setOnClickListener(this);
        real_dpj=(RelativeLayout)view.findViewById(R.id.real_dpj);
        real_dpj.setOnClickListener(this);
        real_sh=(RelativeLayout)view.findViewById(R.id.real_sh);
        real_sh.setOnClickListener(this);
        view_qb=view.findViewById(R.id.view_qb);
        view_dfk=view.findViewById(R.id.view_dfk);
        view_dfh=view.findViewById(R.id.view_dfh);
        view_dsh=view.findViewById(R.id.view_dsh);
        view_dpj=view.findViewById(R.id.view_dpj);
        view_sh=view.findViewById(R.id.view_sh);
        showFragment();

    }

    /**
     * List order sets the page index: 0 all orders, then the four status lists at 1 to 4, matching
     * the header positions used by selectTitle.
     */
    private void showFragment(){
        list=new ArrayList<>();
        list.add(new AllOrderFragment());
        list.add(new DfkFragment());
        list.add(new DfhFragment());
        list.add(new DshFragment());
        list.add(new PjFragment());
        adapter=new TabFragmentPagerAdapter(mActivity.getSupportFragmentManager(),list);
        view_pager.setAdapter(adapter);
        view_pager.setCurrentItem(0);
        // A limit of 6 is more than the four neighbours five pages can have, so every page
        // fragment stays alive instead of being destroyed and recreated while swiping.
        view_pager.setOffscreenPageLimit(6);
        view_pager.setOnPageChangeListener(new MyPagerChangeListener());
        selectTitle(0);
    }

    /**
     * Hides all six underlines before showing one, so exactly one is visible for positions 0 to 5;
     * any other value leaves all hidden. A tab click calls setCurrentItem, which can fire
     * onPageSelected and run this method again with the same position, showing the same underline.
     */
    private void selectTitle(int position){
        view_qb.setVisibility(View.GONE);
        view_dfk.setVisibility(View.GONE);
        view_dfh.setVisibility(View.GONE);
        view_dsh.setVisibility(View.GONE);
        view_dpj.setVisibility(View.GONE);
        view_sh.setVisibility(View.GONE);
        if (position==0){
            view_qb.setVisibility(View.VISIBLE);
        }else if (position==1){
            view_dfk.setVisibility(View.VISIBLE);
        }else if (position==2){
            view_dfh.setVisibility(View.VISIBLE);
        }else if (position==3){
            view_dsh.setVisibility(View.VISIBLE);
        }else if (position==4){
            view_dpj.setVisibility(View.VISIBLE);
        }else if (position==5){
            view_sh.setVisibility(View.VISIBLE);
        }
        view_pager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rea_qb:selectTitle(0);break;
            case R.id.real_dfk:selectTitle(1);break;
            case R.id.real_dfh:selectTitle(2);break;
            case R.id.real_dsh:selectTitle(3);break;
            case R.id.real_dpj:selectTitle(4);break;
            case R.id.real_sh:selectTitle(5);break;
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Brings the header underline in line with a page reached by swiping.
         */
        public void onPageSelected(int position) {
            selectTitle(position);
        }
    }
}
