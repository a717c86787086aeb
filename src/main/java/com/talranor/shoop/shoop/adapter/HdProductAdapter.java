/*
 * Lists HdProductBean goods as pro_item cards showing picture, name, brief, real price and
 * discounted price. onBindViewHolder fills each card, passes the real-price view to
 * BaseActivity.setCuttenerLine, and forwards taps on the whole card to the OnItemClickListener by
 * position. Here updateData appends a page of items rather than replacing the list. It compares
 * the current size with a total count to decide whether anything is added.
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
import com.talranor.shoop.shoop.model.HdProductBean;

import java.util.List;

public class HdProductAdapter extends RecyclerView.Adapter<HdProductAdapter.ViewHolder> {
    private List<HdProductBean.ItemsBean> dataList;
    /**
     * A BaseActivity rather than a plain Context, because binding calls setCuttenerLine on it and
     * updateData calls showToast.
     */
    public BaseActivity mContext;

    // 对外暴露的点击事件监听
    private OnItemClickListener listener;

    public HdProductAdapter(List<HdProductBean.ItemsBean> list, BaseActivity c) {
        dataList = list;
        mContext = c;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //定义各布局对象
        private ImageView img_pro;
        private TextView txt_title,txt_count,txt_seal,txt_num,txt_unseal,txt_bq;
        /**
         * Hides RecyclerView.ViewHolder's own itemView field with a field of the same name, set to
         * the same inflated view.
         */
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
            if(dataList.get(position).getGoodsPicUrl()!=null){
                Glide.with(mContext).load(dataList.get(position).getGoodsPicUrl()).into(holder.img_pro);
            }
            if(dataList.get(position).getGoodsName()!=null){
                holder.txt_title.setText(dataList.get(position).getGoodsName());
            }
            if(dataList.get(position).getBrief()!=null){
                holder.txt_count.setText(dataList.get(position).getBrief());
            }
            if(""+dataList.get(position).getGoodsRealPrice()!=null){
                // txt_unseal receives the real price and txt_seal the discount price, each with a
                // "￥" prefix.
                holder.txt_unseal.setText("￥"+dataList.get(position).getGoodsRealPrice());
            }
            if(""+dataList.get(position).getGoodsDiscountPrice()!=null){
                holder.txt_seal.setText("￥"+dataList.get(position).getGoodsDiscountPrice());
            }

            // Called on every bind, so the real-price view of a recycled card is passed to
            // setCuttenerLine again.
            mContext.setCuttenerLine(holder.txt_unseal);

            //设置监听事件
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



    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces. With 10 items loaded and itemcount 25, datas is added and the
     * list rebinds. Once the size reaches 25, the call only shows a no-more-data toast and drops
     * datas. itemcount is compared with the size before this page is added.
     */
    public void updateData(List<HdProductBean.ItemsBean> datas, int itemcount) {
        if(dataList.size()<itemcount){//判断如果当前的长度小于全部的长度，则继续添加到列表并刷新列表
            dataList.addAll(datas);
            notifyDataSetChanged();
        }else{
            mContext.showToast("暂无更多数据！");
        }

    }
}
