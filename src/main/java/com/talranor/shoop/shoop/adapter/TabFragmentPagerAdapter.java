/*
 * Serves a fixed, pre-built fragment list to a ViewPager by index, with the page count equal to
 * the list size.
 */
package com.talranor.shoop.shoop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The same pre-built instance is returned for a given position every time.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
