/*
 * Binds collect-list entries to rows by position and reports clicks and long clicks as that
 * position. Both listeners are optional and may be set at any time, because they are read only
 * when a tap happens. updateData refills the same list object in place, so the caller's list and
 * the adapter's list stay one and the same.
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
import com.talranor.shoop.shoop.model.ScProBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected goods: picture, name, brief and retail price in flooter_item rows (its time line is
 * hidden). Supports click and long click.
 */
public class ScProAdapter extends RecyclerView.Adapter<ScProAdapter.ViewHolder> {
    /**
     * The caller's list is kept as is, not copied, so any change made through updateData is also
     * seen by whoever passed it in.
     */
    private List<ScProBean.CollectListBean> dataList;
    private BaseActivity mContext;
    /**
     * Both listeners stay null until they are set; taps are ignored while they are null.
     */
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    public ScProAdapter(List<ScProBean.CollectListBean> list, BaseActivity context) {
        dataList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.flooter_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ScProBean.CollectListBean bean = dataList.get(position);
        Glide.with(mContext).load(bean.getPicUrl()).into(holder.img_pro);
        holder.txt_proname.setText(bean.getName());
        holder.txt_msg.setText(bean.getBrief());
        // The price is concatenated as its string form after the yen sign.
        holder.txt_amount.setText("￥" + bean.getRetailPrice());
        // The time line is hidden on every bind so a recycled row never shows it.
        holder.txt_time.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after binding still receives the
                // tap.
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(position);
                }
                // Returning true consumes the long press even when no listener is set, so a plain
                // click does not follow it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_pro;
        private TextView txt_proname, txt_msg, txt_amount, txt_time;

        public ViewHolder(View v) {
            super(v);
            img_pro = (ImageView) v.findViewById(R.id.img_pro);
            txt_proname = (TextView) v.findViewById(R.id.txt_proname);
            txt_msg = (TextView) v.findViewById(R.id.txt_msg);
            txt_amount = (TextView) v.findViewById(R.id.txt_amount);
            txt_time = (TextView) v.findViewById(R.id.txt_time);
        }
    }

    /**
     * Replaces the contents. The argument is copied first, because callers may pass the list this
     * adapter already holds.
     */
    public void updateData(List<ScProBean.CollectListBean> datas) {
        // The snapshot is needed because clear() would empty the argument too when it is this same
        // list.
        List<ScProBean.CollectListBean> copy = new ArrayList<>(datas);
        dataList.clear();
        dataList.addAll(copy);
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

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }
}
