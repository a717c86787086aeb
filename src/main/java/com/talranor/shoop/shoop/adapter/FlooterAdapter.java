/*
 * Lists FootprintBean entries as flooter_item rows showing picture, name, retail price and add
 * time. Clicks and long clicks report the bound position to two separate listeners. A long-click
 * handler is attached only when a long-click listener was already registered at bind time.
 * updateData refills the shared list and rebinds every row.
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
import com.talranor.shoop.shoop.model.FootprintBean;

import java.util.List;

public class FlooterAdapter extends RecyclerView.Adapter<FlooterAdapter.ChildViewHolder> {
    /**
     * Public and shared with the caller; updateData mutates this same list object.
     */
    public List<FootprintBean.FootprintListBean> childList;
    /**
     * Serves both as the inflater context and as the Glide context.
     */
    public BaseActivity mContext;

    // 对外暴露的点击事件监听
    private OnItemClickListener listener;
    private OnItemLongClickListener mOnItemLongClickListener;
    public FlooterAdapter(List<FootprintBean.FootprintListBean> list, BaseActivity c){
        childList=list;
        mContext=c;
    }
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        private ImageView  image;
        private TextView txt_proname,txt_msg,txt_amount,txt_time;
        private View mContentView;

        public ChildViewHolder(View v) {
            super(v);
            mContentView=v;
            image=(ImageView)v.findViewById(R.id.img_pro);
            txt_proname=(TextView)v.findViewById(R.id.txt_proname);
            txt_msg=(TextView)v.findViewById(R.id.txt_msg);
            txt_amount=(TextView)v.findViewById(R.id.txt_amount);
            txt_time=(TextView)v.findViewById(R.id.txt_time);
        }
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //返回自定义ViewHolder中的视图
        View view= LayoutInflater.from(mContext).inflate(R.layout.flooter_item,viewGroup,false);
        ChildViewHolder holder=new ChildViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, final int position) {
        //为各视图设置内容
        if(childList.size()>0){
            if(childList.get(position).getPicUrl()!=null){
                Glide.with(mContext).load(childList.get(position).getPicUrl()).into(holder.image);
            }
            if(childList.get(position).getName()!=null){
                holder.txt_proname.setText(childList.get(position).getName());
            }
            if(""+childList.get(position).getRetailPrice()!=null){
                // The retail price gets a "￥" prefix through string concatenation, so 59.9 shows
                // as "￥59.9".
                holder.txt_amount.setText("￥"+childList.get(position).getRetailPrice());
            }
            if(childList.get(position).getAddTime()!=null){
                holder.txt_time.setText(childList.get(position).getAddTime());
            }
        }
        //设置监听事件
        holder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the click happens, so a listener registered
                // after binding still receives clicks.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

        // Checked at bind time, so rows bound before setOnItemLongClickListener get no long-click
        // handler until they are rebound.
        if (mOnItemLongClickListener != null) {
            holder.mContentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(position);
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire for it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return childList == null ? 0 : childList.size();
    }

    /**
     * Replaces the contents of the constructor's list; passing that same list would clear it
     * before anything is copied.
     */
    public void updateData(List<FootprintBean.FootprintListBean> datas) {
        childList.clear();
        childList.addAll(datas);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }
}
