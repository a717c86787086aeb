/*
 * Lists cancellation reasons as text rows and reports the tapped row's position to an
 * OnItemClickListener. The list is held by reference and refreshed in place through updateData.
 */
package com.talranor.shoop.shoop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.model.CancelBean;

import java.util.List;

public class CancelQuestionAdapter extends RecyclerView.Adapter<CancelQuestionAdapter.ViewHolder> {

    public Context mContext;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Shared with the caller; a null list shows nothing, but updateData needs it to be non-null.
     */
    private List<CancelBean.DataBean> childList;
    private OnItemClickListener listener;

    public CancelQuestionAdapter(List<CancelBean.DataBean>
                    childList, Context mContext) {
        this.childList = childList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cancel_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (childList.size() > 0) {
            holder.txt_name.setText(childList.get(position).getReason());
        }
        // The listener is read at click time, so one set after binding still receives taps.
        holder.mContentView.setOnClickListener(new View.OnClickListener() {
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
        return childList == null ? 0 : childList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name;
        private View mContentView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            mContentView = itemView;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    /**
     * 刷新当前列表
     *
     * @param data
     */
    public void updateData(List<CancelBean.DataBean> data) {
        // Clearing first means that passing this same list would leave it empty.
        this.childList.clear();
        this.childList.addAll(data);
        notifyDataSetChanged();
    }
}
