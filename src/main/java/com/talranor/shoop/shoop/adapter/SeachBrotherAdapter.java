package com.talranor.shoop.shoop.adapter;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.model.SeachBean;

import java.util.List;

/**
 * Category names of a search result in one horizontal row, the picked one in the search's
 * selected colour. Clicks go to a BrotherAdapter.OnItemClickListener, the type the search screen
 * hands in.
 */
public class SeachBrotherAdapter extends NameListAdapter<SeachBean.FilterCategoryListBean> {

    public SeachBrotherAdapter(BaseActivity context, List<SeachBean.FilterCategoryListBean> datas) {
        super(context, datas, R.layout.seach_category_item, R.color.seachselect);
    }

    @Override
    protected String nameOf(SeachBean.FilterCategoryListBean item) {
        return item.getName();
    }
}
