// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base): the view holder type, only as the app uses it.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
