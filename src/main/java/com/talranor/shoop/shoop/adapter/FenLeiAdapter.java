/*
 * Shows a list of product categories as itemleft rows and marks one of them as selected.
 * onBindViewHolder sets the category name and wires a click that reports the row's position to the
 * registered OnItemClickListener, then calls bind(). bind() colors the name by comparing the row's
 * adapter position with selectPosition, which starts at 0. setSelectPosition only stores the
 * index, so the host must refresh the list before the new color shows.
 */
package com.talranor.shoop.shoop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.model.ProductFlBean;

import java.util.List;

public class FenLeiAdapter extends RecyclerView.Adapter<FenLeiAdapter.MyViewHolder> {

    private List<ProductFlBean.CategoryListBean> datas;
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    private View contentView;
    private Context context;
    /**
     * 选中的位置
     */
    private int selectPosition = 0;
    /**
     * 对外暴露的点击事件监听
     */
    private OnItemClickListener listener;
    public FenLeiAdapter(Context context, List<ProductFlBean.CategoryListBean> list){
        this.datas=list;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        contentView = LayoutInflater.from(context).inflate(R.layout.itemleft,viewGroup,false);
        MyViewHolder holder = new MyViewHolder(contentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if(datas.get(position).getName()!=null){
            holder.txt_name.setText(datas.get(position).getName());
        }
        holder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

        // Runs on every bind, so a recycled row gets its color set again instead of keeping the
        // previous row's highlight.
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;
        private View mContentView;
        public MyViewHolder(View mContentView) {
            super(mContentView);
            txt_name = (TextView) mContentView.findViewById(R.id.txt_name);
            this.mContentView = mContentView;
        }

        public void bind() {
            // Both branches set a color, so every row ends up either in the selected or in the
            // unselected color.
            if (getAdapterPosition() == getSelectPosition()) {
                //选中后颜色改变
                txt_name.setTextColor(context.getResources().getColor(R.color.txtselect));
            } else {
                txt_name.setTextColor(context.getResources().getColor(R.color.unselect));
            }
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Rows change color only when they are next bound, for example after notifyDataSetChanged or
     * updateData.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Copies the new categories into the list given to the constructor; the selected index is kept
     * as it was.
     */
    public void updateData(List<ProductFlBean.CategoryListBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
