/*
 * Binds sibling categories by position to icon-and-name cells, loading each icon URL with Glide. A
 * tap reports the row position to an optional listener, which is read only when the tap happens.
 * updateData refills the held list in place and redraws every cell.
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
import com.talranor.shoop.shoop.model.ProductXxFlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sibling categories as icon-and-name cells (the nav-grid layout item).
 */
public class SeconAdpter extends RecyclerView.Adapter<SeconAdpter.ViewHolder> {
    private BaseActivity context;
    /**
     * The caller's list is held directly, so the caller and this adapter share one list object.
     */
    private List<ProductXxFlBean.BrotherCategoryBean> datas;
    private OnItemClickListener listener;

    public SeconAdpter(BaseActivity context, List<ProductXxFlBean.BrotherCategoryBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide loads the icon URL into the reused cell; a later bind targets the same ImageView
        // with the new row's URL.
        Glide.with(context).load(datas.get(position).getIconUrl()).into(holder.iv);
        holder.tv.setText(datas.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the position, not the bean; the caller looks the item
                    // up in its own list.
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv;

        public ViewHolder(View v) {
            super(v);
            iv = (ImageView) v.findViewById(R.id.iv);
            tv = (TextView) v.findViewById(R.id.tv);
        }
    }

    /**
     * Replaces the contents. The argument is copied first, because the caller may pass the list
     * this adapter already holds.
     */
    public void updateData(List<ProductXxFlBean.BrotherCategoryBean> data) {
        // Taking the snapshot before clear() keeps the contents when the caller passes the held
        // list.
        List<ProductXxFlBean.BrotherCategoryBean> copy = new ArrayList<>(data);
        datas.clear();
        datas.addAll(copy);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
