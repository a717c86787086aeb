/*
 * Binds search goods to cards by position and reports a tap as that position. The list passed in
 * is kept, not copied, and updateData refills it in place, then redraws every row. The click
 * listener is optional and is read at tap time.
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
import com.talranor.shoop.shoop.model.SeachBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results as goods cards (recyclerview_item): picture, name, brief, retail price and the
 * struck-through counter price.
 */
public class SeachProductAdapter extends RecyclerView.Adapter<SeachProductAdapter.ViewHolder> {
    /**
     * This is the caller's list object; updateData clears and refills it rather than swapping it
     * out.
     */
    private List<SeachBean.GoodsListBean> dataList;
    private BaseActivity mContext;
    /**
     * The listener stays null until setOnItemClickListener is called; taps do nothing until then.
     */
    private OnItemClickListener listener;

    public SeachProductAdapter(List<SeachBean.GoodsListBean> list, BaseActivity context) {
        dataList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SeachBean.GoodsListBean bean = dataList.get(position);
        Glide.with(mContext).load(bean.getPicUrl()).into(holder.image);
        holder.txt_name.setText(bean.getName());
        holder.item_ms.setText(bean.getBrief());
        // The tag line is hidden on every bind so recycled cards never show it.
        holder.item_bq.setVisibility(View.GONE);
        holder.txt_sal.setText("￥" + bean.getRetailPrice());
        // The counter price gets the strike-through from the activity helper on each bind, because
        // recycled views are reused for other rows.
        holder.txt_yjg.setText("￥" + bean.getCounterPrice());
        mContext.setCuttenerLine(holder.txt_yjg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position comes from the bind, and updateData rebinds every row, so it
                    // matches the current list.
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView txt_name, item_ms, item_bq, txt_sal, txt_yjg;

        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            txt_name = (TextView) v.findViewById(R.id.txt_name);
            item_ms = (TextView) v.findViewById(R.id.item_ms);
            item_bq = (TextView) v.findViewById(R.id.item_bq);
            txt_sal = (TextView) v.findViewById(R.id.txt_sal);
            txt_yjg = (TextView) v.findViewById(R.id.txt_yjg);
        }
    }

    /**
     * Replaces the contents. The argument is copied first, because the caller may pass the list
     * this adapter already holds.
     */
    public void updateData(List<SeachBean.GoodsListBean> datas) {
        // The copy guards against clear() wiping the argument when it is the held list.
        List<SeachBean.GoodsListBean> copy = new ArrayList<>(datas);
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
}
