/*
 * Shows SecondTjBean.ItemsBean entries in a RecyclerView. Each row is inflated from
 * recyclerview_item and filled with a picture, name, brief, retail price and counter price, and
 * the counter price view is styled by the host BaseActivity through setCuttenerLine. The adapter
 * keeps the caller's list rather than a copy, so updateData clears and refills that same list and
 * then asks RecyclerView to rebind every row. A tap on a row goes to one optional
 * OnItemClickListener along with the position the row was bound at.
 */
package com.talranor.shoop.shoop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.model.SecondTjBean;

import java.util.List;

public class ShopTjAdapter extends RecyclerView.Adapter<ShopTjAdapter.ChildViewHolder> {
    /**
     * The constructor stores the caller's list itself, so changes made through either reference
     * show in the rows only after a notify call on this adapter.
     */
    public List<SecondTjBean.ItemsBean> childList;
    public BaseActivity mContext;
    private ShopTjAdapter.OnItemClickListener listener;

    public ShopTjAdapter(List<SecondTjBean.ItemsBean> childList, BaseActivity context) {
        this.childList = childList;
        mContext = context;
    }

    @Override
    public ShopTjAdapter.ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item, parent, false);


        return new ShopTjAdapter.ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShopTjAdapter.ChildViewHolder holder, final int position) {
        // Row contents are filled only when the list has entries, but the click handler below is
        // attached either way.
        if (childList.size() > 0) {
            if (childList.get(position).getPicUrl() != null) {
                // Glide loads the picture asynchronously into holder.image, tied to the lifecycle
                // of the host activity.
                Glide.with(mContext).load(childList.get(position).getPicUrl()).into(holder.image);

            }

            // The retail price gets a ￥ prefix, while the counter price is shown bare and then
            // handed to the activity's setCuttenerLine.
            holder.txt_sal.setText("￥" + childList.get(position).getRetailPrice());
            holder.txt_yjg.setText("" + childList.get(position).getCounterPrice());
            mContext.setCuttenerLine(holder.txt_yjg);
            if (childList.get(position).getName()!=null){
                holder.txt_name.setText(childList.get(position).getName());
            }
            holder.item_ms.setText(childList.get(position).getBrief());




        }
        holder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return childList == null ? 0 : childList.size();
    }
    /**
     * The list is replaced in place, so the list given to the constructor must be non-null and
     * allow clear and addAll.
     */
    public void updateData(List<SecondTjBean.ItemsBean> list) {
        childList.clear();
        childList.addAll(list);
        notifyDataSetChanged();
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name;
        private TextView item_ms;
        private TextView item_bq;
        private TextView txt_sal;
        private TextView txt_yjg;
        private ImageView image;
        private View mContentView;

        public   ChildViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            item_ms = (TextView) itemView.findViewById(R.id.item_ms);
            item_bq = (TextView) itemView.findViewById(R.id.item_bq);
            txt_sal = (TextView) itemView.findViewById(R.id.txt_sal);
            txt_yjg = (TextView) itemView.findViewById(R.id.txt_yjg);

            mContentView = itemView;
        }
    }
    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null stops
     * click reporting.
     */
    public void setOnItemClickListener(ShopTjAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onClick(int position);

    }
}
