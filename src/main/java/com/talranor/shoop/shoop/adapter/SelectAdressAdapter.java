package com.talranor.shoop.shoop.adapter;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.model.RegionBean;

import java.util.List;

/**
 * Provinces of the address picker, one name per row; the row at selectPosition is drawn in the
 * selected colour.
 */
public class SelectAdressAdapter extends NameListAdapter<RegionBean.DataBean.ItemsBean> {

    public SelectAdressAdapter(BaseActivity context, List<RegionBean.DataBean.ItemsBean> datas) {
        super(context, datas, R.layout.itemleft, R.color.txtselect);
    }

    @Override
    protected String nameOf(RegionBean.DataBean.ItemsBean item) {
        return item.getName();
    }

    /** The picker's name for the tap listener. */
    public interface OnItemClickListener extends BrotherAdapter.OnItemClickListener {
    }
}
