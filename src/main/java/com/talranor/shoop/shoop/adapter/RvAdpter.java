/*
 * Binds a list of navigation items, each shown as an icon and a name in an item row. A click on a
 * row hands that row's position to the registered listener. The list is held by reference and
 * refilled in place by updateData.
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
import com.talranor.shoop.shoop.model.SyDhBean;

import java.util.List;

public class RvAdpter extends RecyclerView.Adapter<RvAdpter.MyViewHolder> {

    private BaseActivity context;
    private List<SyDhBean.ItemsBean> datas;
    private OnItemClickListener listener;

    public RvAdpter(BaseActivity context, List<SyDhBean.ItemsBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
        MyViewHolder myViewholder = new MyViewHolder(inflate);
        return myViewholder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Icon and name are each loaded only when present, and Glide ties the icon request to the
        // activity's lifecycle.
        if (datas.get(position).getCategoryIconUrl() != null) {
            Glide.with(context).load(datas.get(position).getCategoryIconUrl()).into(holder.imageView);
        }
        if (datas.get(position).getNavigationName() != null) {
            holder.tv.setText(datas.get(position).getNavigationName());
        }
        // The click handler is replaced on each bind and captures this bind's position; the
        // listener field is read only when the row is clicked.
        holder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick( position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, the list is not null-checked here, so the constructor must
        // receive a non-null list.
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView tv;
        private View mContentView;
        public MyViewHolder(View mContentView) {
            super(mContentView);
               imageView = (ImageView) mContentView.findViewById(R.id.iv);
            tv = (TextView) mContentView.findViewById(R.id.tv);
            this.mContentView=mContentView;

        }
    }

    public interface OnItemClickListener {
        public void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * The parameter shadows the field, so this.datas is cleared and refilled from the argument
     * before all rows are rebound.
     */
    public void updateData(List<SyDhBean.ItemsBean> datas) {
//清空之前的数据
        this.datas.clear();
//在添加刷新之后的数据
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }






}
