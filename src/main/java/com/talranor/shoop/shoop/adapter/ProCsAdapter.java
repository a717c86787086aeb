/*
 * Adapter over a list of product detail beans that inflates one question_item row per entry and
 * keeps that row's txt_name and txt_value views in a ViewHolder. Its OnItemClickListener type is
 * also the listener type that PjAdapter's setOnItemClickListener accepts.
 */
package com.talranor.shoop.shoop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.model.ProductXqBean;

import java.util.List;

public class ProCsAdapter extends RecyclerView.Adapter<ProCsAdapter.ViewHolder> {
    private List<ProductXqBean> dataList;

    public BaseActivity mContext;

    /**
     * The list is stored by reference, not copied, so the caller's later changes to it are what
     * getItemCount counts.
     */
    public ProCsAdapter(List<ProductXqBean> dataList, BaseActivity context) {
        this.dataList = dataList;
        this.mContext = context;

    }


    //创建新View，被LayoutManager所调用
    @Override
    public ProCsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.question_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;

    }


    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ProCsAdapter.ViewHolder viewHolder, final int position) {
        if (dataList.size()> 0) {


        }


    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder for it.
        return dataList == null ? 0 : dataList.size();

    }

    /**
     * Its two views are public, so code outside the adapter can read or set them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;
        public TextView txt_value;

        public ViewHolder(View view) {
            super(view);
            //获取标题
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_value = (TextView) view.findViewById(R.id.txt_value);


        }

    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;
}
