/*
 * Binds a list of coupon items into RecyclerView rows inflated from yhq_item, picks the amount,
 * unit and labels from each coupon's type and owner type, and reports row taps by position to one
 * optional listener. Rows are built once in onCreateViewHolder, which caches the child views in
 * ViewHolder, and refilled in onBindViewHolder each time a position comes on screen. The list
 * passed to the constructor is kept and changed in place by updateData, which clears it, refills
 * it and asks the view to rebind every row.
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
import com.talranor.shoop.shoop.model.SelectYhqBean;

import java.util.List;

public class SelectYhqAdapter extends RecyclerView.Adapter<SelectYhqAdapter.ViewHolder> {
    public BaseActivity mContext;
    /**
     * Backing list shared with the caller. updateData empties and refills this same object, so it
     * must be mutable. If the list passed to updateData is this same object, clearing it first
     * leaves nothing to add back.
     */
    private List<SelectYhqBean.ItemsBean> getItems;
    /**
     * Single receiver for row taps. It stays null until setOnItemClickListener is called, and taps
     * are ignored while it is null.
     */
    private OnItemClickListener listener;

    public SelectYhqAdapter(List<SelectYhqBean.ItemsBean> getItems, BaseActivity context) {
        this.getItems = getItems;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.yhq_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Everything below, including the click handler, is set only while the list holds items.
        if (getItems.size() > 0) {
            // The send label is hidden in every bound row.
            holder.txt_send.setVisibility(View.GONE);
            if (getItems.get(position).getCouponPic() != null) {
                Glide.with(mContext).load(getItems.get(position).getCouponPic()).into(holder.img_back);

            }
            // Both pictures load into the same img_back. When both are present, the getPic request
            // is issued last, so its image is the one shown.
            if (getItems.get(position).getPic() != null) {
                Glide.with(mContext).load(getItems.get(position).getPic()).into(holder.img_back);

            }
            if ("" + getItems.get(position).getCouponType() != null) {

                // Type 3 is shown as a discount: getDiscount is multiplied by 10.0, so 0.8
                // displays as 8.0 with the 折 unit. The minimum-spend views are hidden.
                if (getItems.get(position).getCouponType() == 3) {
                    holder.txt_zk.setText("" + getItems.get(position).getDiscount() * 10.0);
                    holder.txt_man.setVisibility(View.INVISIBLE);
                    holder.txt_money.setVisibility(View.INVISIBLE);
                    holder.txt_qwe.setVisibility(View.INVISIBLE);
                    holder.txt_txt.setText("折");
                    holder.txt_mjzk.setText("折扣券");
                } else if (getItems.get(position).getCouponType() == 2) {
                    holder.txt_zk.setText("" + getItems.get(position).getDiscount());
                    holder.txt_money.setText("" + getItems.get(position).getMin());
                    holder.txt_man.setVisibility(View.VISIBLE);
                    holder.txt_money.setVisibility(View.VISIBLE);
                    holder.txt_qwe.setVisibility(View.VISIBLE);
                    holder.txt_txt.setText("元");
                    holder.txt_mjzk.setText("满减券");
                } else {
                    holder.txt_zk.setText("" + getItems.get(position).getDiscount());

                    holder.txt_man.setVisibility(View.INVISIBLE);
                    holder.txt_money.setVisibility(View.INVISIBLE);
                    holder.txt_qwe.setVisibility(View.INVISIBLE);
                    holder.txt_txt.setText("元");
                    holder.txt_mjzk.setText("现金券");
                }
            }

            if (getItems.get(position).getCouponBelongsType() == 2) {
                holder.txt_pt.setText("店铺");
                holder.txt_qdz.setText("店铺");
            } else {
                holder.txt_qdz.setText("平台");
                holder.txt_pt.setText("平台");
            }
            // getBelongsType is checked after getCouponBelongsType and writes the same two views,
            // so its result is the one displayed.
            if (getItems.get(position).getBelongsType() == 2) {
                holder.txt_pt.setText("店铺");
                holder.txt_qdz.setText("店铺");
            } else {
                holder.txt_qdz.setText("平台");
                holder.txt_pt.setText("平台");
            }

            holder.txt_time.setText("有效期：" + getItems.get(position).getStartTime() + " - " + getItems.get(position).getEndTime());
            // The listener field is read at tap time, so a listener set after binding still
            // receives taps. The position reported is the one captured at bind time.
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

        // A null list counts as zero rows, but updateData still needs a non-null list.
        return getItems == null ? 0 : getItems.size();
    }

    public void updateData(List<SelectYhqBean.ItemsBean> getItemsData) {
        getItems.clear();
        getItems.addAll(getItemsData);
        // Every row is rebound, because the change is reported as a whole-set change rather than
        // by position.
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.listener = onItemClickListener;
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        private View itemView;
        private ImageView img_back;
        private TextView txt_zk;
        private TextView txt_man;
        private TextView txt_money;
        private TextView txt_qwe;
        private TextView txt_qdz;
        private TextView txt_pt;
        private TextView txt_mjzk;
        private TextView txt_time;
        private TextView txt_send;
        private TextView txt_txt;


        public ViewHolder(View itemview) {
            super(itemview);
            txt_send = (TextView) itemview.findViewById(R.id.txt_send);
            txt_zk = (TextView) itemview.findViewById(R.id.txt_zk);
            txt_man = (TextView) itemview.findViewById(R.id.txt_man);
            txt_money = (TextView) itemview.findViewById(R.id.txt_money);
            txt_qwe = (TextView) itemview.findViewById(R.id.txt_qwe);
            txt_qdz = (TextView) itemview.findViewById(R.id.txt_qdz);
            txt_pt = (TextView) itemview.findViewById(R.id.txt_pt);
            txt_mjzk = (TextView) itemview.findViewById(R.id.txt_mjzk);
            txt_time = (TextView) itemview.findViewById(R.id.txt_time);
            img_back = (ImageView) itemview.findViewById(R.id.img_back);
            txt_txt = (TextView) itemview.findViewById(R.id.txt_txt);
            this.itemView = itemview;
        }
    }


}
