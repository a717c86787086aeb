/*
 * Product rows: each GoodsListBean fills a recyclerview_item row with its picture, name, brief,
 * retail price and original price. Rows are created once per ChildViewHolder and rebound by
 * position. updateData swaps the list's contents in place and rebinds everything. Clicks go to one
 * optional listener with the position captured at bind time.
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
import com.talranor.shoop.shoop.model.ProductSeconBean;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ChildViewHolder> {
    /**
     * Public and shared with whoever built the adapter; updateData clears and refills this same
     * instance.
     */
    public List<ProductSeconBean.GoodsListBean> childList;

    public BaseActivity mContext;

    public ProductAdapter(List<ProductSeconBean.GoodsListBean> childList, BaseActivity context) {
        this.childList = childList;
        this.mContext = context;

    }


    //创建新View，被LayoutManager所调用
    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item, viewGroup, false);
        ChildViewHolder vh = new ChildViewHolder(view);
        return vh;

    }


    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ChildViewHolder viewHolder, final int position) {
        if (childList.size() > 0) {
            if (childList.get(position).getPicUrl() != null) {
                Glide.with(mContext).load(childList.get(position).getPicUrl()).into(viewHolder.image);
            }
            // The retail price gets the ￥ prefix, while the original price below is shown bare,
            // turned into text by concatenation with an empty string.
            viewHolder.txt_sal.setText("￥" + childList.get(position).getRetailPrice());
            viewHolder.txt_yjg.setText(childList.get(position).getCounterPrice() + "");
            // The activity's setCuttenerLine is applied to the original-price view on every bind.
            mContext.setCuttenerLine(viewHolder.txt_yjg);
            if (childList.get(position).getName() != null) {
                viewHolder.txt_name.setText(childList.get(position).getName());
            }
            viewHolder.item_ms.setText(childList.get(position).getBrief());

        }
        // The click handler is attached outside the size check and reads the listener field only
        // when clicked, so a listener set after binding still takes effect. The position it
        // reports is the one captured at bind.
        viewHolder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return childList == null ? 0 : childList.size();

    }

    /**
     * Declared as an inner class rather than static, so each holder keeps a reference to its
     * adapter.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView txt_name;
        private TextView item_ms;
        private TextView item_bq;
        private TextView txt_sal;
        private TextView txt_yjg;
        private View mContentView;

        public ChildViewHolder(View mContentView) {
            super(mContentView);
            image = (ImageView) mContentView.findViewById(R.id.image);
            txt_name = (TextView) mContentView.findViewById(R.id.txt_name);
            item_ms = (TextView) mContentView.findViewById(R.id.item_ms);
            item_bq = (TextView) mContentView.findViewById(R.id.item_bq);
            txt_sal = (TextView) mContentView.findViewById(R.id.txt_sal);
            txt_yjg = (TextView) mContentView.findViewById(R.id.txt_yjg);
            this.mContentView = mContentView;
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Needs a non-null list from the constructor: getItemCount tolerates null, but clear would
     * throw.
     */
    public void updateData(List<ProductSeconBean.GoodsListBean> datas) {
//清空之前的数据
        childList.clear();
//在添加刷新之后的数据
        childList.addAll(datas);
        notifyDataSetChanged();

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;
}
