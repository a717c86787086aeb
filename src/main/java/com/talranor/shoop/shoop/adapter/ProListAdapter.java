/*
 * Paged product list: each GoodsListBean becomes a pro_item row showing its picture, name, brief,
 * original price and retail price, with the tag view hidden. updateData appends another page while
 * the row count is below the total the caller gives, and shows a toast otherwise. A click on any
 * row reports its position to the registered listener.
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

public class ProListAdapter extends RecyclerView.Adapter<ProListAdapter.ViewHolder> {
    private List<ProductSeconBean.GoodsListBean> dataList;

    public BaseActivity mContext;

    public ProListAdapter(List<ProductSeconBean.GoodsListBean> dataList, BaseActivity context) {
        this.dataList = dataList;
        this.mContext = context;

    }


    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pro_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;

    }


    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (dataList.size()> 0) {
            if (dataList.get(position).getPicUrl() != null) {
                Glide.with(mContext).load(dataList.get(position).getPicUrl()).into(viewHolder.img_pro);
            }
            if (dataList.get(position).getName() != null) {
                viewHolder.txt_title.setText(dataList.get(position).getName());
            }
            if (dataList.get(position).getBrief() != null) {
                viewHolder.txt_count.setText(dataList.get(position).getBrief());
            }
            if (dataList.get(position).getCounterPrice() + "" != null) {
                // Each price is shown after the ￥ sign, in the value's default string form from
                // concatenation.
                viewHolder.txt_unseal.setText("￥" + dataList.get(position).getCounterPrice());
            }
            if (dataList.get(position).getRetailPrice() + "" != null) {
                viewHolder.txt_seal.setText("￥" + dataList.get(position).getRetailPrice());
            }

            // On every bind the activity's setCuttenerLine is applied to the original-price view
            // and txt_bq is hidden, so these two parts look the same for every item.
            mContext.setCuttenerLine(viewHolder.txt_unseal);
            viewHolder.txt_bq.setVisibility(View.GONE);
            // A new click listener is set on each bind and captures the position at bind time. The
            // listener field is read only at click time, so a listener registered later still
            // receives clicks.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick( position);
                    }
                }
            });
        }


    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_pro;
        private TextView txt_title;
        private TextView txt_count;
        private TextView txt_seal;
        private TextView txt_num;
        private TextView txt_unseal;
        private TextView txt_bq;
        /**
         * Keeps its own reference to the row view, which the bind step uses to attach the click
         * handler; it points to the same view as the base class's itemView.
         */
        private View itemView;
        public ViewHolder(View itemView) {
            super(itemView);
//获取标题
            this.itemView=itemView;
            img_pro = (ImageView) itemView.findViewById(R.id.img_pro);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_count = (TextView) itemView.findViewById(R.id.txt_count);
            txt_seal = (TextView) itemView.findViewById(R.id.txt_seal);
            txt_num = (TextView) itemView.findViewById(R.id.txt_num);
            txt_unseal = (TextView) itemView.findViewById(R.id.txt_unseal);
            txt_bq = (TextView) itemView.findViewById(R.id.txt_bq);


        }

    }

    /**
     * Appends rather than replaces: the page is added only when the current row count is below
     * count, the total the caller passes. For example, with count 30, 20 rows plus a page of 10
     * gives 30, and the next call finds 30 not below 30 and shows the toast instead. Only the size
     * before adding is compared, so a page is always added in full.
     */
    public void updateData(List<ProductSeconBean.GoodsListBean> childList,int count) {
//判断条目数是否是所有数

            if (dataList.size()<count) {
                //在添加刷新之后的数据
                dataList.addAll(childList);
                notifyDataSetChanged();
            } else {
                mContext.showToast("暂无更多数据！");
            }


    }

    public interface OnItemClickListener {
        public void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

}
