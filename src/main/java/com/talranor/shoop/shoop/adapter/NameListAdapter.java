package com.talranor.shoop.shoop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Names, one per row of the given layout (its txt_name). The row at selectPosition is drawn in the
 * given selected colour, and a tap reports the row's position to the listener.
 */
public abstract class NameListAdapter<T> extends RecyclerView.Adapter<NameListAdapter.ViewHolder> {
    private BaseActivity context;
    private List<T> datas;
    private int layoutId;
    private int selectedColor;
    private BrotherAdapter.OnItemClickListener listener;
    private int selectPosition = 0;

    protected NameListAdapter(BaseActivity context, List<T> datas, int layoutId, int selectedColor) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
        this.selectedColor = selectedColor;
    }

    /** The name a row shows for this item. */
    protected abstract String nameOf(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txt_name.setText(nameOf(datas.get(position)));
        holder.txt_name.setTextColor(context.getResources().getColor(
                position == selectPosition ? selectedColor : R.color.unselect));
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
    public void updateData(List<T> data) {
        List<T> copy = new ArrayList<>(data);
        datas.clear();
        datas.addAll(copy);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BrotherAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
