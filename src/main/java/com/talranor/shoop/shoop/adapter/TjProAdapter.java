/*
 * Renders IndexDataBean.RecommendGoodsListBean entries as product cards from pro_item. Each card
 * shows an image, a name, a brief, a counter price and a discount price, both prices with a ￥
 * prefix, plus a fixed 推荐 tag. After the counter price text is set, that view is passed to the
 * host BaseActivity's setCuttenerLine. The caller's list is kept and refilled in place by
 * updateData, and taps are reported by position to one optional listener.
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
import com.talranor.shoop.shoop.model.IndexDataBean;

import java.util.List;

public class TjProAdapter extends RecyclerView.Adapter<TjProAdapter.ViewHolder> {
    private List<IndexDataBean.RecommendGoodsListBean> dataList;
    public BaseActivity mContext;
    private TjProAdapter.OnItemClickListener listener;

    public TjProAdapter(List<IndexDataBean.RecommendGoodsListBean> dataList, BaseActivity context) {
        this.dataList = dataList;
        mContext = context;
    }

    @Override
    public TjProAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pro_item, parent, false);


        return new TjProAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TjProAdapter.ViewHolder holder, final int position) {
        if (dataList.size()>0){
            // The picture, name and brief are each written only when the item's value is non-null.
            if (dataList.get(position).getPicUrl()!=null){
                Glide.with(mContext).load(dataList.get(position).getPicUrl()).into(holder.img_pro);

            }
            if (dataList.get(position).getName()!=null){
                holder.txt_title.setText(dataList.get(position).getName());
            }
            if (dataList.get(position).getBrief()!=null){
                holder.txt_count.setText(dataList.get(position).getBrief());
            }
            if (dataList.get(position).getCounterPrice()+""!=null){
                // The counter price goes into txt_unseal and the discount price into txt_seal,
                // each as ￥ followed by the string form of the value.
                holder.txt_unseal.setText("￥"+dataList.get(position).getCounterPrice());
            }
            if (dataList.get(position).getDiscountPrice()+""!=null){
                holder.txt_seal.setText("￥"+dataList.get(position).getDiscountPrice());
            }
            // Styling is applied on every bind, after the text is set, because a recycled card's
            // txt_unseal is reused for another item.
            mContext.setCuttenerLine(holder.txt_unseal);

            // Every card gets the same tag text whatever the item holds.
            holder.txt_bq.setText("推荐");

            // The listener receives the position captured at bind time, and taps are only wired up
            // when the list has entries.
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
        return dataList == null ? 0 : dataList.size();
    }
    /**
     * Clears and refills the constructor's list in place, then rebinds all rows, so that list must
     * be mutable and non-null.
     */
    public void updateData(List<IndexDataBean.RecommendGoodsListBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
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
         * This field shadows the base class's itemView with the same row view, and the click
         * handler is set on it.
         */
        private View itemView;
        public ViewHolder(View itemView) {
            super(itemView);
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
     * Only one listener is stored, and null disables click reporting.
     */
    public void setOnItemClickListener(TjProAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onClick(int position);

    }
}
