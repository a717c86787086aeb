/*
 * Lists the checked cart goods on an order-confirmation screen, one order_item row per
 * JyCartBean.CheckedGoodsListBean. onCreateViewHolder inflates a row and the ViewHolder looks up
 * its child views once. onBindViewHolder then fills picture, name, first specification, price and
 * quantity from the shared childList. updateData swaps that list's contents in place and has
 * RecyclerView rebind every row.
 */
package com.talranor.shoop.shoop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.model.JyCartBean;

import java.util.List;

public class CheckOrderAdapter extends RecyclerView.Adapter<CheckOrderAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in, so updateData's clear and refill are visible to
     * the caller too.
     */
    private List<JyCartBean.CheckedGoodsListBean> childList;
    public Context mContext;

    // 对外暴露的点击事件监听
    private OnItemClickListener listener;

    public CheckOrderAdapter(List<JyCartBean.CheckedGoodsListBean> list, Context c) {
        childList = list;
        mContext = c;
    }

    /**
     * Caches the row's child views so each rebind avoids repeated findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        //定义各布局对象
        private ImageView imgview;
        private TextView txt_proname,txt_seal,txt_amount,text_num,txt_pro_amount,txt_pro_yf;
        private View mContentView;
        public ViewHolder(View v){
            super(v);
            imgview=(ImageView)v.findViewById(R.id.imgview);
            txt_proname=(TextView)v.findViewById(R.id.txt_proname);
            txt_seal=(TextView)v.findViewById(R.id.txt_seal);
            txt_amount=(TextView)v.findViewById(R.id.txt_amount);
            text_num=(TextView)v.findViewById(R.id.text_num);
            txt_pro_amount=(TextView)v.findViewById(R.id.txt_pro_amount);
            txt_pro_yf=(TextView)v.findViewById(R.id.txt_pro_yf);
            mContentView=v;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //返回自定义ViewHolder中的视图
        View view= LayoutInflater.from(mContext).inflate(R.layout.order_item,viewGroup,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //为各视图设置内容
        if(childList.size()>0){
            // Reached only when the list is non-empty; a null picture URL skips the Glide request
            // for this row.
            if(childList.get(position).getPicUrl()!=null){
                Glide.with(mContext).load(childList.get(position).getPicUrl()).into(holder.imgview);
            }
            if(childList.get(position).getGoodsName()!=null){
                holder.txt_proname.setText(childList.get(position).getGoodsName());
            }
            // Only the first specification string is shown; a null or empty specification list
            // skips this text.
            if(childList.get(position).getSpecifications()!=null&&childList.get(position).getSpecifications().size()>0){
                holder.txt_seal.setText(childList.get(position).getSpecifications().get(0));
            }
            // Chooses which price to show. With price 100 and discount price 80 the row reads
            // "￥80"; when both are 100 it reads "￥100".
            if(childList.get(position).getDiscountPrice()!=childList.get(position).getPrice()){//判断是否有折扣价格
                if(""+childList.get(position).getPrice()!=null){
                    holder.txt_amount.setText("￥"+childList.get(position).getDiscountPrice());
                }
            }else{
                if(""+childList.get(position).getPrice()!=null){
                    holder.txt_amount.setText("￥"+childList.get(position).getPrice());
                }
            }

            if(""+childList.get(position).getNumber()!=null){
                // The quantity gets an "x" prefix, so a number of 3 reads "x3".
                holder.text_num.setText("x"+childList.get(position).getNumber());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return childList == null ? 0 : childList.size();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * datas must be a different list object from childList, because clear() would empty it before
     * addAll copies anything. notifyDataSetChanged rebinds every visible row instead of animating
     * single changes.
     */
    public void updateData(List<JyCartBean.CheckedGoodsListBean> datas) {
            childList.clear();
            childList.addAll(datas);
            notifyDataSetChanged();
    }
}
