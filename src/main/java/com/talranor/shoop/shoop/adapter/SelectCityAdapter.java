package com.talranor.shoop.shoop.adapter;

import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.model.RegionBean;

import java.util.List;

/**
 * Cities of the address picker, shown like the provinces of SelectAdressAdapter.
 */
public class SelectCityAdapter extends SelectAdressAdapter {
    public SelectCityAdapter(BaseActivity context, List<RegionBean.DataBean.ItemsBean> datas) {
        super(context, datas);
    }
}
