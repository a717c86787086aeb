// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.loadmore): the load-more footer base that CustomLoadMoreView extends.
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Nothing in the app hosts a load-more footer, so the status stays at its default (1, nothing
 * shown) and convert() has nothing to show.
 */
public abstract class LoadMoreView {

    private static final int STATUS_DEFAULT = 1;

    public int getLoadMoreStatus() {
        return STATUS_DEFAULT;
    }

    public void convert(BaseViewHolder holder) {
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
