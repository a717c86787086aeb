package com.talranor.shoop.shoop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.model.SeachBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Category names of a search result in one horizontal row. The row at selectPosition is drawn in
 * the selected colour. Clicks go to a BrotherAdapter.OnItemClickListener, the type the search
 * screen hands in.
 */
public class SeachBrotherAdapter extends RecyclerView.Adapter<SeachBrotherAdapter.ViewHolder> {
    private BaseActivity context;
    private List<SeachBean.FilterCategoryListBean> datas;
    private BrotherAdapter.OnItemClickListener listener;
    private int selectPosition = 0;

    public SeachBrotherAdapter(BaseActivity context, List<SeachBean.FilterCategoryListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.seach_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txt_name.setText(datas.get(position).getName());
        holder.txt_name.setTextColor(context.getResources().getColor(
                position == selectPosition ? R.color.seachselect : R.color.unselect));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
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
        private TextView txt_name;

        public ViewHolder(View v) {
            super(v);
            txt_name = (TextView) v.findViewById(R.id.txt_name);
        }
    }

    /**
     * Only stores the index; the caller notifies the adapter so rows recolour.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Replaces the contents. The argument is copied first, because the caller may pass the list
     * this adapter already holds.
     */
    public void updateData(List<SeachBean.FilterCategoryListBean> data) {
        List<SeachBean.FilterCategoryListBean> copy = new ArrayList<>(data);
        datas.clear();
        datas.addAll(copy);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BrotherAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
