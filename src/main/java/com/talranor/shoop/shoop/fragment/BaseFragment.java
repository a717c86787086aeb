/*
 * Base for the app's fragments: on each onCreate it turns on AutoSizeConfig's custom-fragment
 * setting and records the host activity as a BaseActivity.
 */
package com.talranor.shoop.shoop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talranor.shoop.shoop.activity.BaseActivity;

import me.jessyan.autosize.AutoSizeConfig;

public class BaseFragment extends Fragment {

    /**
     * Static, so every fragment shares one value: the host of whichever fragment ran onCreate
     * last.
     */
    public static BaseActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView(){
        AutoSizeConfig.getInstance().setCustomFragment(true);
        mActivity = (BaseActivity) getActivity();

    }
}
