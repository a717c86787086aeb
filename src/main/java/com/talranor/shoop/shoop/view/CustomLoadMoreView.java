/*
 * Supplies the layout and view ids that the adapter library's LoadMoreView switches between for
 * the loading, failed and ended states of a list footer.
 */
package com.talranor.shoop.shoop.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.talranor.shoop.R;

public final class CustomLoadMoreView extends LoadMoreView {


    @Override
    public int getLayoutId() {
        // All three ids below must exist inside this layout.
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end_view;
    }
    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        getLoadMoreStatus();
    }
}
