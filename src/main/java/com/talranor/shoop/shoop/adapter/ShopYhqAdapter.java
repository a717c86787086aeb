/*
 * Lists YhqBean.ItemsBean entries as simple rows from yhq_shop that show only each item's name,
 * and reports a tap on a row to an optional OnItemClickListener by position. The adapter holds the
 * caller's list, and updateData clears and refills that list in place before a full rebind.
 */
package com.talranor.shoop.shoop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.model.YhqBean;

import java.util.List;

public class ShopYhqAdapter extends RecyclerView.Adapter<ShopYhqAdapter.ViewHolder> {
    private List<YhqBean.ItemsBean> getItems;
    public Context mContext;
    private OnItemClickListener listener;

    public ShopYhqAdapter(List<YhqBean.ItemsBean> getItems, Context context) {
        this.getItems = getItems;
        mContext = context;
    }

    @Override
    public ShopYhqAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.yhq_shop, parent, false);


        return new ShopYhqAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShopYhqAdapter.ViewHolder holder, final int position) {
        // Both the name and the click handler are set only inside this branch, so rows are only
        // clickable once the list has entries.
        if (getItems.size() > 0) {
            holder.txt_name.setText(getItems.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return getItems == null ? 0 : getItems.size();
    }

    /**
     * The list is changed in place, so it must be the same mutable, non-null list passed to the
     * constructor.
     */
    public void updateData(List<YhqBean.ItemsBean> list) {
        getItems.clear();
        getItems.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name;
        /**
         * This field shadows RecyclerView.ViewHolder's own itemView with the same inflated row,
         * and onBindViewHolder attaches the click handler through it.
         */
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            this.itemView = itemView;
        }
    }


    /**
     * A single listener is held, and setting a new one replaces the old.
     */
    public void setOnItemClickListener(ShopYhqAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
