/*
 * Binds coupon beans to rows inflated from yhq_yeitem, with one row per item showing a background
 * image, an amount, a coupon-kind label, an owner label and a validity period. The constructor
 * keeps the list it is given by reference. updateData clears and refills that same object before
 * redrawing every row, so the caller's list changes along with the adapter. A tap on a row passes
 * its bound position to the OnItemClickListener set most recently; if none is set, taps do
 * nothing.
 */
package com.talranor.shoop.shoop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.model.YhqLogionBean;

import java.util.List;

public class LogionYhqAdapter extends RecyclerView.Adapter<LogionYhqAdapter.ViewHolder> {
    /**
     * This is the constructor's list itself, not a copy. If it is null, getItemCount reports zero
     * rows and nothing is bound.
     */
    private List<YhqLogionBean.ItemsBean> getItems;
    private LogionYhqAdapter.OnItemClickListener listener;
    public Context mContext;
    public LogionYhqAdapter(List<YhqLogionBean.ItemsBean> data,Context context){
        this.getItems=data;
        this.mContext=context;

    }
    @Override
    public LogionYhqAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.yhq_yeitem,parent,false);
        return new LogionYhqAdapter.ViewHolder(view);
    }
    /**
     * Every view is filled from the item at this position. RecyclerView only asks for positions
     * below getItemCount, so the size check is an extra guard.
     */
    public void onBindViewHolder(final LogionYhqAdapter.ViewHolder holder, final int position) {
        if(getItems.size()>0){
            // If the picture URL is null, the image view keeps whatever a recycled row showed
            // before.
            if(getItems.get(position).getCouponPic()!=null){
                Glide.with(mContext).load(getItems.get(position).getCouponPic()).into(holder.img_bjt);
            }
            if(""+getItems.get(position).getCouponType()!=null){
                // Type 3 is shown as a rate: the discount is multiplied by 10, so 0.8 displays as
                // 8.0 next to 折. Type 2 shows the discount in yuan together with the minimum spend
                // from getMin. Any other type is shown as a plain cash amount. Each branch sets
                // all three visibilities, because a recycled row may still carry the state left by
                // a different coupon type.
                if(getItems.get(position).getCouponType()==3){
                    holder.txt_zk.setText(""+getItems.get(position).getDiscount()*10.0);
                    holder.txt_syfs.setVisibility(View.INVISIBLE);
                    holder.txt_jg.setVisibility(View.INVISIBLE);
                    holder.txt_sedfr.setVisibility(View.INVISIBLE);
                    holder.yuan.setText("折");
                    holder.txt_mjzk.setText("折扣券");
                }else if(getItems.get(position).getCouponType()==2){
                    holder.txt_zk.setText(""+getItems.get(position).getDiscount());
                    holder.txt_jg.setText(""+getItems.get(position).getMin());
                    holder.txt_syfs.setVisibility(View.VISIBLE);
                    holder.txt_jg.setVisibility(View.VISIBLE);
                    holder.txt_sedfr.setVisibility(View.VISIBLE);
                    holder.yuan.setText("元");
                    holder.txt_mjzk.setText("满减券");
                }else {
                    holder.txt_zk.setText(""+getItems.get(position).getDiscount());
                    holder.txt_syfs.setVisibility(View.INVISIBLE);
                    holder.txt_jg.setVisibility(View.INVISIBLE);
                    holder.txt_sedfr.setVisibility(View.INVISIBLE);
                    holder.yuan.setText("元");
                    holder.txt_mjzk.setText("现金券");
                }
            }

            // Ownership type 2 labels both text views as a shop (店铺) coupon; any other value
            // labels them as a platform (平台) coupon.
            if(getItems.get(position).getCouponBelongsType()==2){
                holder.txt_pt.setText("店铺");
                holder.txt_name.setText("店铺");
            }else {
                holder.txt_name.setText("平台");
                holder.txt_pt.setText("平台");
            }
            // The label is the validity prefix, then the start time, " - ", and the end time, each
            // in whatever string form the bean returns.
            holder.txt_time.setText("有效期"+getItems.get(position).getStartTime()+" - "+getItems.get(position).getEndTime());

            // Each bind attaches a new listener that replaces the one from the row's previous use.
            // The listener field is read at click time, so a listener set after binding still
            // takes effect.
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
        return getItems == null ? 0:getItems.size();
    }
    /**
     * This notifies the adapter, so it must run on the main thread.
     */
    public void updateData(List<YhqLogionBean.ItemsBean> newdata) {
        getItems.clear();
        getItems.addAll(newdata);
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onClick(int position);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * This field hides the inherited itemView but holds the same view, so either one reaches
         * the row root.
         */
        private View itemView;
        private TextView txt_zk;
        private TextView txt_syfs;
        private TextView txt_sedfr;
        private TextView txt_mjzk;
        private TextView txt_time;
        private TextView txt_jg;
        private TextView txt_pt;
        private ImageView img_bjt;
        private TextView txt_name;
        private TextView yuan;
        private RelativeLayout real_back;
        public ViewHolder(View itemView) {
            super(itemView);
            real_back = (RelativeLayout)itemView.findViewById(R.id.real_back);
            txt_zk = (TextView)itemView.findViewById(R.id.txt_zk);
            txt_syfs = (TextView)itemView.findViewById(R.id.txt_syfs);
            txt_sedfr = (TextView)itemView.findViewById(R.id.txt_sedfr);
            txt_mjzk = (TextView)itemView.findViewById(R.id.txt_mjzk);
            txt_time = (TextView)itemView.findViewById(R.id.txt_time);
            txt_jg = (TextView)itemView.findViewById(R.id.txt_jg);
            txt_pt = (TextView)itemView.findViewById(R.id.txt_pt);
            img_bjt = (ImageView)itemView.findViewById(R.id.img_bjt);
            txt_name = (TextView)itemView.findViewById(R.id.txt_name);
            yuan = (TextView)itemView.findViewById(R.id.yuan);
            this.itemView=itemView;
        }
    }
}
