/*
 * Renders YhqBean.ItemsBean coupons as cards from yhq_yeitem. The coupon type decides the amount
 * text, unit, label and whether the minimum-spend views show, and the belongs type decides the
 * source label. Each card also gets a validity line built from the start and end times. Each type
 * branch sets the visibility and text of every view it changes, so a recycled card carries nothing
 * over from the coupon it showed before. The caller's list is refilled in place by updateData, and
 * taps are reported by position to an optional listener.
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
import com.talranor.shoop.shoop.model.YhqBean;

import java.util.List;

public class YhqAdapter extends RecyclerView.Adapter<YhqAdapter.ViewHolder> {
    private List<YhqBean.ItemsBean> getItems;
    public Context mContext;
    private OnItemClickListener listener;

    public YhqAdapter(List<YhqBean.ItemsBean> getItems, Context context) {
        this.getItems = getItems;
        mContext = context;
    }

    @Override
    public YhqAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.yhq_yeitem, parent, false);


        return new YhqAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final YhqAdapter.ViewHolder holder, final int position) {
        if (getItems.size()>0){
            if (getItems.get(position).getPic()!=null){
                // The background image is loaded by Glide only when getPic is non-null.
                Glide.with(mContext).load(getItems.get(position).getPic()).into(holder.img_bjt);
            }
            if (getItems.get(position).getCouponType()+""!=null){
                // Type 3 multiplies getDiscount by 10.0, so the text is the string form of a
                // double: a discount of 0.8 shows as 8.0 with the unit 折. The three minimum-spend
                // views are made INVISIBLE, which keeps their layout space so the card does not
                // reflow.
                if (getItems.get(position).getCouponType()==3){
                    holder.txt_zk.setText(""+(getItems.get(position).getDiscount())*10.0);
                    holder.txt_syfs.setVisibility(View.INVISIBLE);
                    holder.txt_jg.setVisibility(View.INVISIBLE);
                    holder.txt_sedfr.setVisibility(View.INVISIBLE);
                    holder.yuan.setText("折");
                    holder.txt_mjzk.setText("折扣券");

                }else if (getItems.get(position).getCouponType()==2){
                    // Type 2 shows getDiscount as is and getMin in txt_jg, and shows again the
                    // views and unit that a recycled type 3 or cash row changed.
                    holder.txt_zk.setText(""+getItems.get(position).getDiscount());
                    holder.txt_jg.setText(""+getItems.get(position).getMin());
                    holder.txt_syfs.setVisibility(View.VISIBLE);
                    holder.txt_jg.setVisibility(View.VISIBLE);
                    holder.txt_sedfr.setVisibility(View.VISIBLE);
                    holder.yuan.setText("元");
                    holder.txt_mjzk.setText("满减券");
                } else {
                    holder.txt_zk.setText(""+getItems.get(position).getDiscount());
                    holder.txt_syfs.setVisibility(View.INVISIBLE);
                    holder.txt_jg.setVisibility(View.INVISIBLE);
                    holder.txt_sedfr.setVisibility(View.INVISIBLE);
                    holder.yuan.setText("元");
                    holder.txt_mjzk.setText("现金券");
                }
            }
            // A belongs-type of 2 gets the store label 店铺; every other value gets the platform label 平台.
            if (getItems.get(position).getCouponBelongsType()==2){
                holder.txt_pt.setText("店铺");
                holder.txt_name.setText("店铺");
            }else {
                holder.txt_name.setText("平台");
                holder.txt_pt.setText("平台");

            }
            // The validity line is 有效期 followed by the start and end values joined by " - ", in
            // whatever string form the getters return.
            holder.txt_time.setText("有效期"+getItems.get(position).getStartTime()+" - "+getItems.get(position).getEndTime());
            // The listener gets the position captured when the card was bound, and it is set only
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
        // A null list counts as zero cards.
        return getItems == null ? 0 : getItems.size();
    }

    /**
     * Works on the list passed to the constructor, so that list must be mutable and non-null, and
     * notifyDataSetChanged then rebinds every card.
     */
    public void updateData(List<YhqBean.ItemsBean> list) {
        getItems.clear();
        getItems.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout real_back;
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
        /**
         * This field shadows the base ViewHolder's itemView with the same card view, and the click
         * handler is attached through it.
         */
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            real_back = (RelativeLayout) itemView.findViewById(R.id.real_back);
            txt_zk = (TextView) itemView.findViewById(R.id.txt_zk);
            txt_syfs = (TextView) itemView.findViewById(R.id.txt_syfs);
            txt_sedfr = (TextView) itemView.findViewById(R.id.txt_sedfr);
            txt_mjzk = (TextView) itemView.findViewById(R.id.txt_mjzk);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            txt_jg = (TextView) itemView.findViewById(R.id.txt_jg);
            txt_pt = (TextView) itemView.findViewById(R.id.txt_pt);
            img_bjt = (ImageView) itemView.findViewById(R.id.img_bjt);
            txt_name= (TextView) itemView.findViewById(R.id.txt_name);
            yuan= (TextView) itemView.findViewById(R.id.yuan);
            this.itemView = itemView;
        }
    }

    /**
     * Only one listener is kept, and passing null turns click reporting off.
     */
    public void setOnItemClickListener(YhqAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);

    }
}
