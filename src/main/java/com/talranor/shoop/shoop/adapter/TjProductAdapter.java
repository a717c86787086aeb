/*
 * Shows ProductBean.GoodsListBean entries with the same recyclerview_item layout and row holder as
 * ShopTjAdapter, and adds a badge in item_bq chosen from the item's hot and new flags. Prices are
 * shown as a ￥-prefixed retail price and a bare counter price that the host BaseActivity styles
 * through setCuttenerLine. There is no updateData here: childList is public and is the caller's
 * own list, so after any change to it RecyclerView must be told through a notify call before the
 * rows refresh. Taps go to one optional OnItemClickListener by position.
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
import com.talranor.shoop.shoop.model.ProductBean;

import java.util.List;

public class TjProductAdapter extends RecyclerView.Adapter<TjProductAdapter.ChildViewHolder> {
    public List<ProductBean.GoodsListBean> childList;
    public BaseActivity mContext;
    private OnItemClickListener listener;

    public TjProductAdapter(List<ProductBean.GoodsListBean> childList, BaseActivity context) {
        this.childList = childList;
        mContext = context;
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item, parent, false);


        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChildViewHolder holder, final int position) {
        if (childList.size() > 0) {
            if (childList.get(position).getPicUrl() != null) {
                // Glide loads the image asynchronously, scoped to the host activity, and only when
                // the URL is non-null.
                Glide.with(mContext).load(childList.get(position).getPicUrl()).into(holder.image);

            }
            // The hot flag wins over the new flag, so an item with both set shows 热销 and an item
            // with neither hides the badge with GONE, which frees its space. Every branch sets
            // visibility because holders are recycled, and without the GONE branch a reused row
            // would keep the badge of the item it showed before.
            if (childList.get(position).isIsHot()) {
                holder.item_bq.setVisibility(View.VISIBLE);
                holder.item_bq.setText("热销");

            } else if (childList.get(position).isIsNew()) {
                holder.item_bq.setVisibility(View.VISIBLE);
                holder.item_bq.setText("新品");
            } else {
                holder.item_bq.setVisibility(View.GONE);

            }
            // The retail price is shown with a ￥ prefix, and the counter price is shown as plain
            // text and then styled by the activity.
            holder.txt_sal.setText("￥" + childList.get(position).getRetailPrice());
            holder.txt_yjg.setText("" +childList.get(position).getCounterPrice());
            mContext.setCuttenerLine(holder.txt_yjg);
            if (childList.get(position).getName()!=null){
                holder.txt_name.setText(childList.get(position).getName());
            }


        }
        // The click handler is attached even when the list is empty, and it reports the position
        // captured at bind time.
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
        // A null list counts as zero rows, so onBindViewHolder is never reached in that case.
        return childList == null ? 0 : childList.size();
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
     * Holds a single listener, and a later call replaces it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);

    }
}
