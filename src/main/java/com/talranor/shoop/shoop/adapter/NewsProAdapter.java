/*
 * Shows new products in rows inflated from pro_item, writing the image, name, brief, counter price
 * and discount price, and tagging every row with 新品. Apart from the bean type and that tag, it
 * binds exactly as MsProAdapter does, including passing the counter-price view to the activity's
 * setCuttenerLine on every bind. updateData replaces the contents of the list passed to the
 * constructor, so the caller's list is the one that changes, and then redraws every row. Taps
 * report the position to the current OnItemClickListener.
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

public class NewsProAdapter extends RecyclerView.Adapter<NewsProAdapter.ViewHolder> {
    /**
     * This list may be null, in which case getItemCount reports zero and no row is bound.
     */
    private List<IndexDataBean.NewGoodsListBean> dataList;
    private OnItemClickListener listener;
    public BaseActivity mContext;
    public NewsProAdapter(List<IndexDataBean.NewGoodsListBean> data, BaseActivity context){
        this.dataList=data;
        this.mContext=context;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.pro_item,parent,false);
        return new ViewHolder(view);
    }
    //下划线
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(dataList.size()>0){
            // A null field leaves the previous content of a recycled row in place.
            if(dataList.get(position).getPicUrl()!=null){
                Glide.with(mContext).load(dataList.get(position).getPicUrl()).into(holder.img_pro);
            }
            if(dataList.get(position).getName()!=null){
                holder.txt_title.setText(dataList.get(position).getName());
            }
            if(dataList.get(position).getBrief()!=null){
                holder.txt_count.setText(dataList.get(position).getBrief());
            }
           // Both prices are shown with a ￥ prefix, followed by whatever string form the bean's
           // values take.
           if(""+dataList.get(position).getCounterPrice()!=null){
               holder.txt_unseal.setText("￥"+dataList.get(position).getCounterPrice());
           }
            if(""+dataList.get(position).getDiscountPrice()!=null){
                holder.txt_seal.setText("￥"+dataList.get(position).getDiscountPrice());
            }
            mContext.setCuttenerLine(holder.txt_unseal);
            holder.txt_bq.setText("新品");
            // A new listener on each bind replaces the old one. The listener field is read at
            // click time, so it may be set after the list is shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0:dataList.size();
    }
    /**
     * This notifies the adapter of a full change, so call it on the main thread.
     */
    public void updateData(List<IndexDataBean.NewGoodsListBean> newdata) {
        dataList.clear();
        dataList.addAll(newdata);
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onClick(int position);
    }
    /**
     * The holder is static, so it holds no reference to the adapter. Its views are looked up once
     * per holder rather than on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private View itemView;
        private ImageView img_pro;
        private TextView txt_title;
        private TextView txt_count;
        private TextView txt_seal;
        private TextView txt_num;
        private TextView txt_unseal;
        private TextView txt_bq;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            img_pro = itemView.findViewById(R.id.img_pro);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_count = itemView.findViewById(R.id.txt_count);
            txt_seal = itemView.findViewById(R.id.txt_seal);
            txt_num = itemView.findViewById(R.id.txt_num);
            txt_unseal = itemView.findViewById(R.id.txt_unseal);
            txt_bq = itemView.findViewById(R.id.txt_bq);
        }
    }
}
