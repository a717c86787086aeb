/*
 * Specification picker: each SpecificationListBean becomes a gg_title row with its name and a
 * SingleButtonFlowLayout of its values. When a value is chosen in a row's flow layout, the
 * adapter's listener gets the tapped view, the row position and the chosen index.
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
import com.talranor.shoop.shoop.view.SingleButtonFlowLayout;

import java.util.List;

public class ProductGgAdapter extends RecyclerView.Adapter<ProductGgAdapter.ViewHolder> {
    private List<ProductXqBean.SpecificationListBean> dataList;

    public BaseActivity mContext;

    public ProductGgAdapter(List<ProductXqBean.SpecificationListBean> dataList, BaseActivity context) {
        this.dataList = dataList;
        this.mContext = context;

    }


    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gg_title, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;

    }


    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // On every bind the flow layout gets its labels, a default choice of -1 and a click
        // listener. The new listener captures this bind's position, so a reused row reports the
        // item it now shows.
        viewHolder.xclowlayout.setLabels(dataList.get(position).getValueList());
        viewHolder.xclowlayout.setDefaultChoose(-1);
        viewHolder.xclowlayout.setOnItemClickListener(new SingleButtonFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int choosed) {
                if (listener != null) {
                    listener.onClick(view, position, choosed);
                }
            }
        });
        // Only the name is guarded; the labels above are set whether or not getName returns null.
        if (dataList.size() > 0) {
            if (dataList.get(position).getName() != null) {
                viewHolder.txt_name.setText(dataList.get(position).getName());
            }
        }


    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name;
        private SingleButtonFlowLayout xclowlayout;


        public ViewHolder(View view) {
            super(view);
            //获取标题
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            xclowlayout = (SingleButtonFlowLayout) view.findViewById(R.id.xclowlayout);


        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;


    /**
     * Unlike the other adapters' listeners, this one also passes the tapped view and choosed, the
     * index the flow layout reports.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position, int choosed);
    }

    /**
     * Replaces the contents of the constructor's list in place, then notifyDataSetChanged rebuilds
     * every row's labels.
     */
    public void updateData(List<ProductXqBean.SpecificationListBean> datas) {
//清空之前的数据
        dataList.clear();
//在添加刷新之后的数据
        dataList.addAll(datas);
        notifyDataSetChanged();

    }
}
