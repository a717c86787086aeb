/*
 * Shows IndexDataBean hot goods as pro_item cards with picture, name, brief, counter price,
 * discount price and a fixed tag. onBindViewHolder fills each card and passes the counter-price
 * view to BaseActivity.setCuttenerLine. Taps on the whole card go to the OnItemClickListener by
 * position. updateData replaces the list contents and rebinds all cards.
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

public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ViewHolder> {
    private List<IndexDataBean.HotGoodsListBean> dataList;
    /**
     * A BaseActivity so binding can call setCuttenerLine on it; it also serves as the inflater and
     * Glide context.
     */
    public BaseActivity mContext;

    // 对外暴露的点击事件监听
    private OnItemClickListener listener;

    public HotAdapter(List<IndexDataBean.HotGoodsListBean> list, BaseActivity c) {
        dataList = list;
        mContext = c;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //定义各布局对象
        private ImageView img_pro;
        private TextView txt_title,txt_count,txt_seal,txt_num,txt_unseal,txt_bq;
        private View itemView;
        public ViewHolder(View v){
            super(v);
            itemView=v;
            img_pro=(ImageView)v.findViewById(R.id.img_pro);
            txt_title=(TextView)v.findViewById(R.id.txt_title);
            txt_count=(TextView)v.findViewById(R.id.txt_count);
            txt_seal=(TextView)v.findViewById(R.id.txt_seal);
            txt_num=(TextView)v.findViewById(R.id.txt_num);
            txt_unseal=(TextView)v.findViewById(R.id.txt_unseal);
            txt_bq=(TextView)v.findViewById(R.id.txt_bq);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //返回自定义ViewHolder中的视图
        View view= LayoutInflater.from(mContext).inflate(R.layout.pro_item,viewGroup,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //为各视图设置内容
        if(dataList.size()>0){
            if(dataList.get(position).getPicUrl()!=null){
                Glide.with(mContext).load(dataList.get(position).getPicUrl()).into(holder.img_pro);
            }
            if(dataList.get(position).getName()!=null){
                holder.txt_title.setText(dataList.get(position).getName());
            }
            if(dataList.get(position).getBrief()!=null){
                holder.txt_count.setText(dataList.get(position).getBrief());
            }
            if(""+dataList.get(position).getCounterPrice()!=null){
                // The counter price goes to txt_unseal and the discount price to txt_seal, so
                // counter 199 and discount 159 read "￥199" and "￥159".
                holder.txt_unseal.setText("￥"+dataList.get(position).getCounterPrice());
            }
            if(""+dataList.get(position).getDiscountPrice()!=null){
                holder.txt_seal.setText("￥"+dataList.get(position).getDiscountPrice());
            }
            mContext.setCuttenerLine(holder.txt_unseal);

            // Every card gets the same tag text, whatever the item.
            holder.txt_bq.setText("热销");

            //设置监听事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at click time, so one registered after binding
                    // still receives clicks.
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



    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the constructor's list before copying, so datas must be a different list object or
     * the list ends up empty.
     */
    public void updateData(List<IndexDataBean.HotGoodsListBean> datas) {
        dataList.clear();
        dataList.addAll(datas);
        notifyDataSetChanged();
    }
}
