/*
 * Shows the goods lines of one order with picture, name, specifications, unit price, quantity and
 * line totals, plus a status text that every row shares. updateData is the only path that sets
 * that status and replaces the rows. Until it runs, proZt is null, and each row's status view is
 * given null, which a TextView shows as empty.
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
import com.talranor.shoop.shoop.model.OrderMsgBean;
import com.talranor.shoop.shoop.utils.listToString;

import java.util.List;

/**
 * Adapter for the goods lines of a single order's detail screen. The status text (proZt) is
 * shared by every row and comes only from updateData; prices come from each row.
 */
public class OrderXqAdapter extends RecyclerView.Adapter<OrderXqAdapter.ViewHolder> {
    private ProCsAdapter.OnItemClickListener listener;
    /**
     * Owned list object: updateData clears and refills it in place.
     */
    private List<OrderMsgBean.OrderGoodsBean> dataList;
    public BaseActivity mContext;
    /**
     * proZt is the order status shown on every row; both values change only through updateData.
     */
    public String proZt,proAmount;

    public OrderXqAdapter(List<OrderMsgBean.OrderGoodsBean> dataList, BaseActivity context) {
        this.dataList = dataList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.orderxq_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // When RecyclerView binds, the count comes from dataList.size(), so this guard holds for
        // any bound position.
        if (dataList.size() > 0) {
            Glide.with(mContext).load(dataList.get(position).getPicUrl()).into(holder.imgview);
        }
        holder.txt_cancel.setText(proZt);
        holder.txt_proname.setText(dataList.get(position).getGoodsName());//商品名称

        holder.txt_ggs.setText(listToString.getString(dataList.get(position).getSpecifications()));//规格

        holder.txt_sal.setText("￥" + dataList.get(position).getPrice());//单价
        holder.txt_pronum.setText("x" + dataList.get(position).getNumber());//数量
        // The quantity is widened to double so the line total is computed in floating point; for
        // example price 20 with quantity 3 shows as "￥60.0".
        double number = dataList.get(position).getNumber();//数量
        holder.txt_zaamount.setText("￥" + dataList.get(position).getPrice() * number);//原价
        // txt_yfjg shows the same line total as txt_zaamount; txt_button shows the unit price
        // only.
        holder.txt_yfjg.setText("￥" + dataList.get(position).getPrice() * number);
        holder.txt_button.setText("￥" + dataList.get(position).getPrice());//优惠价
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_cancel;
        private ImageView imgview;
        public TextView txt_proname;
        private TextView txt_ggs, txt_sal, txt_pronum,txt_zaamount,txt_yfjg,txt_yhjmamount,txt_button;

        public ViewHolder(View view) {
            super(view);
            txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
            imgview = (ImageView) view.findViewById(R.id.imgview);
            txt_proname = (TextView) view.findViewById(R.id.txt_proname);
            txt_ggs = (TextView) view.findViewById(R.id.txt_ggs);
            txt_sal = (TextView) view.findViewById(R.id.txt_sal);
            txt_pronum = (TextView) view.findViewById(R.id.txt_pronum);
            txt_zaamount = (TextView) view.findViewById(R.id.txt_zaamount);
            txt_yfjg = (TextView) view.findViewById(R.id.txt_yfjg);
            txt_yhjmamount = (TextView) view.findViewById(R.id.txt_yhjmamount);
            txt_button = (TextView) view.findViewById(R.id.txt_button);
        }
    }

    /**
     * The status is set before notifyDataSetChanged so the rebound rows pick up the new proZt.
     * Since clear runs before addAll, data must be non-null and must not be this adapter's own
     * list.
     */
    public void updateData(List<OrderMsgBean.OrderGoodsBean> data,String proZt,String proAmount) {
        this.proZt = proZt;
        this.proAmount = proAmount;
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ProCsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {//点击接口
        void onClick(int postion);
    }
}
