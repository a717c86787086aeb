/*
 * Lists HdBean items as hd_item rows, each with a picture, a name, a status badge and a time
 * range. onBindViewHolder picks the badge from the item's status and joins the begin and end times
 * into one line. Taps are reported by position to the OnItemClickListener. Only the main picture
 * is tappable, because the ViewHolder stores imgview as its click target rather than the whole
 * row.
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
import com.talranor.shoop.shoop.model.HdBean;

import java.util.List;

public class HdAdapter  extends RecyclerView.Adapter<HdAdapter.ViewHolder> {
    private List<HdBean.ItemsBean> dataList;
    public Context mContext;

    // 对外暴露的点击事件监听
    private OnItemClickListener listener;

    public HdAdapter(List<HdBean.ItemsBean> list, Context c) {
        dataList = list;
        mContext = c;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //定义各布局对象
        public TextView txt_name,txt_time;
        public ImageView imgview,imgview_hd;
        public View mContentView;
        public ViewHolder(View v){
            super(v);
            txt_name =(TextView)v.findViewById(R.id.txt_name);
            txt_time=(TextView)v.findViewById(R.id.txt_time);
            imgview=(ImageView)v.findViewById(R.id.imgview);
            // The badge view has id img_view, distinct from imgview, which shows the main picture.
            imgview_hd=(ImageView)v.findViewById(R.id.img_view);
            // The click target is the picture, so taps on the name or time text are not reported.
            mContentView=imgview;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //返回自定义ViewHolder中的视图
        View view= LayoutInflater.from(mContext).inflate(R.layout.hd_item,viewGroup,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //为各视图设置内容
        if(dataList.get(position).getEventPic()!=null){
            Glide.with(mContext).load(dataList.get(position).getEventPic()).into(holder.imgview);
        }
        if(dataList.get(position).getEventName()!=null){
            holder.txt_name.setText(dataList.get(position).getEventName());
        }

        // Status 1 and status 3 each show their own badge image, and any other status hides the
        // badge with GONE so it takes no space. Because every branch sets visibility, a recycled
        // row never keeps the previous item's badge.
        if(dataList.get(position).getStatus()==1){
            holder.imgview_hd.setVisibility(View.VISIBLE);
            holder.imgview_hd.setBackgroundResource(R.mipmap.tttq);
        }else if(dataList.get(position).getStatus()==3){//3是活动结束
            holder.imgview_hd.setVisibility(View.VISIBLE);
            holder.imgview_hd.setBackgroundResource(R.mipmap.hdjs);
        }else{
            holder.imgview_hd.setVisibility(View.GONE);
        }

        // Built by string concatenation, so a null begin or end time appears as the text "null".
        holder.txt_time.setText("活动时间："+dataList.get(position).getBeginTime()+" 至 "+dataList.get(position).getEndTime());

        //设置监听事件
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
        return dataList == null ? 0 : dataList.size();
    }



    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and refills the list passed to the constructor; passing that same list back would
     * leave it empty.
     */
    public void updateData(List<HdBean.ItemsBean> datas) {
        dataList.clear();
        dataList.addAll(datas);
        notifyDataSetChanged();
    }
}
