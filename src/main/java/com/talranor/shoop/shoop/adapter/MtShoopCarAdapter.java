/*
 * Shows shopping-cart lines from mtcar_item and lets the user change each quantity with an
 * AmountView, reporting every accepted change to the Handler supplied by the caller. A change to
 * zero sends a message with what set to 2; an accepted non-zero change sends one with what set to
 * 1. Each message carries the position, the new count as a string and the goods id. The price
 * label is updated locally: promotion items show their discount price, and other items show the
 * unit price times the count. A promotion item accepts a count of 1 only; a count of 2 or more
 * shows a toast and sends nothing.
 */
package com.talranor.shoop.shoop.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.model.MtCarBean;
import com.talranor.shoop.shoop.utils.StringUtil;
import com.talranor.shoop.shoop.view.AmountView;

import java.math.BigDecimal;
import java.util.List;

public class MtShoopCarAdapter extends RecyclerView.Adapter<MtShoopCarAdapter.MyViewHolder>{
    /**
     * This is the constructor's list itself. getItemCount reads its size without a null check, so
     * it must never be null.
     */
    private List<MtCarBean.CartListBean> datas;
    private BaseActivity context;
    public  Handler handler;
    /**
     * The field uses BrotherAdapter's listener interface, so setOnItemClickListener takes that
     * type as well.
     */
    private BrotherAdapter.OnItemClickListener listener;

    public MtShoopCarAdapter(BaseActivity context, List<MtCarBean.CartListBean> datas, Handler handler){
        this.context=context;
        this.datas=datas;
        this.handler=handler;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.mtcar_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if(datas.size()>0){
           if(datas.get(position).getPicUrl()!=null){
               Glide.with(context).load(datas.get(position).getPicUrl()).into(holder.imgview);
           }
            if(datas.get(position).getGoodsName()!=null){
                holder.txt_proname.setText(datas.get(position).getGoodsName());
            }
            // A non-null promotion name switches the price label to the discount price; otherwise
            // the unit price is shown.
            if(datas.get(position).getPromotionName()!=null){
                holder.txt_seal.setText("￥"+datas.get(position).getDiscountPrice());
            }else {
                if(""+datas.get(position).getPrice()!=null){
                    holder.txt_seal.setText("￥"+datas.get(position).getPrice());
                }
            }
            if(""+datas.get(position).getNumber()!=null){
                // The count label shows a leading x, so a quantity of 3 reads x3.
                holder.text_num.setText("x"+datas.get(position).getNumber());
            }
            // The storage value 50 is set before the item's own number is applied to the amount
            // view.
            holder.amount_view.setGoods_storage(50);
            holder.amount_view.setNum(datas.get(position).getNumber()); //设置数量
            //数量更改
            holder.amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, int num) {
                    if(num==0){
                        holder.txt_seal.setText("￥ 0.0");
                        if(position<datas.size()){
                            sendMsg(2, ""+num, datas.get(position).getGoodsId(), position);
                        }
                    }else {
                        if(position<datas.size()){
                            if(datas.get(position).getPromotionName()!=null){
                                // For example, raising a promotion item from 1 to 2 gives num 2.
                                // Only the toast appears, and the handler receives nothing.
                                if(num<2){
                                    holder.txt_seal.setText("￥"+datas.get(position).getDiscountPrice());
                                    sendMsg(1, ""+num, datas.get(position).getGoodsId(), position);
                                }else {
                                    context.showToast("当前产品限定每位用户只能购买一份");
                                }
                            }else {
                                // For example, a unit price of 12.5 and a count of 3 multiply to
                                // 37.5, which StringUtil.DF formats for the label.
                                BigDecimal bd = new BigDecimal(datas.get(position).getPrice());
                                BigDecimal num1=new BigDecimal(num);
                                holder.txt_seal.setText("￥"+StringUtil.DF(bd.multiply(num1)));
                                sendMsg(1, ""+num, datas.get(position).getGoodsId(), position);
                            }
                        }
                    }
                }
            });
        }
        // This listener is attached even when the list is empty, because it sits outside the size
        // check.
        holder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(listener!=null){
                   listener.onClick(position);
               }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    public void updateData(List<MtCarBean.CartListBean> list){
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(BrotherAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onClick(int position);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgview;
        private TextView txt_proname;
        private TextView txt_seal;
        private AmountView amount_view;
        private TextView text_num;
        private View  mContentView;
        public MyViewHolder( View itemView) {
            super(itemView);
            mContentView=itemView;
            imgview=itemView.findViewById(R.id.imgview);
            txt_proname=itemView.findViewById(R.id.txt_proname);
            txt_seal=itemView.findViewById(R.id.txt_seal);
            amount_view=itemView.findViewById(R.id.amount_view);
            text_num=itemView.findViewById(R.id.text_num);
        }
    }

    /**
     * The message is handled on the Handler's own thread, so the caller decides where the cart
     * update runs. The bundle is attached before it is filled, which works because setData keeps
     * the same Bundle reference.
     */
    public void sendMsg(int state, String num, int id, int position)
    {
        Message msg = new Message();
        msg.what = state;
        Bundle bundle = new Bundle();
        msg.setData(bundle);
        // The key is spelled postion, and receivers must read it with exactly that string.
        bundle.putInt("postion",position);
        bundle.putString("num", num); //数量
        bundle.putInt("id", id); //id
        handler.sendMessage(msg);
    }
}
