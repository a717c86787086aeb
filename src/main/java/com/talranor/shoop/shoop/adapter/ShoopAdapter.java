/*
 * Shows products with price, sales and a per-row quantity stepper, and reports quantity changes to
 * the hosting screen through a Handler instead of changing any data itself. onBindViewHolder fills
 * each row from its bean, then wires the add and minus buttons. Each button reads the count shown
 * in txtnum, updates it and calls sendMsg with a message code, the product id, the row position
 * and the new count. Taps elsewhere on the row go to an optional OnItemClickListener. The list
 * given to the constructor is kept and refilled in place by updateData.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.model.ProductSeconBean;

import java.util.List;

public class ShoopAdapter extends RecyclerView.Adapter<ShoopAdapter.ChildViewHolder> {

    public BaseActivity mContext;
    /**
     * Receives every quantity message built by sendMsg, so it must be non-null before a stepper
     * button is tapped.
     */
    public Handler handler;
    /**
     * Backing list shared with the caller. updateData clears and refills this same object.
     */
    public List<ProductSeconBean.GoodsListBean> childList;
    private OnItemClickListener listener;

    public ShoopAdapter(List<ProductSeconBean.GoodsListBean> childList, BaseActivity context, Handler handler) {
        this.childList = childList;
        this.mContext = context;
        this.handler = handler;
    }


    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shoop_item, viewGroup, false);

        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, final int position) {
        if (childList.size() > 0) {

            if (childList.get(position).getPicUrl() != null) {
                Glide.with(mContext).load(childList.get(position).getPicUrl()).into(holder.image);
            }
            // When the discount price differs from the retail price, the row shows the activity
            // label and the discounted price as the sale price, with the retail price in txt_yjg.
            // The label is getDiscount times 10.0, so 0.9 shows as 9.0折活动.
            if (childList.get(position).getDiscountPrice() != childList.get(position).getRetailPrice()) {
                holder.txt_hdjg.setVisibility(View.VISIBLE);
                holder.txt_hdjg.setText(childList.get(position).getDiscount() * 10.0 + "折活动");
                holder.txt_yjg.setVisibility(View.VISIBLE);
                if ("" + childList.get(position).getRetailPrice() != null) {
                    holder.txt_sal.setText("￥" + childList.get(position).getDiscountPrice());

                }
                if ("" + childList.get(position).getCounterPrice() != null) {
                    holder.txt_yjg.setText("" + childList.get(position).getRetailPrice());
                    mContext.setCuttenerLine(holder.txt_yjg);

                }
            } else {
                // Without a discount, the activity label and txt_yjg are hidden. txt_yjg still
                // receives the counter price and goes through setCuttenerLine, but stays GONE.
                holder.txt_hdjg.setVisibility(View.GONE);
                holder.txt_yjg.setVisibility(View.GONE);
                if ("" + childList.get(position).getRetailPrice() != null) {
                    holder.txt_sal.setText("￥" + childList.get(position).getRetailPrice());
                }
                if ("" + childList.get(position).getCounterPrice() != null) {
                    holder.txt_yjg.setText("" + childList.get(position).getCounterPrice());
                    mContext.setCuttenerLine(holder.txt_yjg);

                }
            }
            if (childList.get(position).getName() != null) {
                holder.txt_name.setText(childList.get(position).getName());
            }

            if ("" + childList.get(position).getSales() != null) {
                holder.item_num.setText("销量：" + childList.get(position).getSales());

            }
            if (childList.get(position).getBrief() != null) {
                holder.item_ms.setText(childList.get(position).getBrief());
            }

            if ("" + childList.get(position).getNum() != null) {
                // txtnum holds the in-cart count. A count of 0 hides both txtnum and the minus
                // button, and any other count shows them.
                holder.img_jjj.setVisibility(View.VISIBLE);
                holder.txtnum.setVisibility(View.VISIBLE);
                holder.txtnum.setText("" + childList.get(position).getNum());
                if (holder.txtnum.getText().toString().equals("0")) {
                    holder.img_jjj.setVisibility(View.GONE);
                    holder.txtnum.setVisibility(View.GONE);
                } else {
                    holder.img_jjj.setVisibility(View.VISIBLE);
                    holder.txtnum.setVisibility(View.VISIBLE);
                }

            } else {
                holder.img_jjj.setVisibility(View.GONE);
                holder.txtnum.setVisibility(View.GONE);
            }

        }

        // The listeners are set on every bind, outside the size check, and replace the ones left
        // by the row's previous position.
        holder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row view, not the bean, holds the current count, so txtnum's text must parse
                // as an int when add is tapped.
                int num = Integer.parseInt(holder.txtnum.getText().toString());
                // Items with a promotion name are capped at one. From 0, the new count 1 is shown
                // and sent. From 1, the new count 2 fails num < 2, so only a toast appears and
                // txtnum keeps 1.
                if (childList.get(position).getPromotionName() != null) {
                    num += 1;
                    if (num < 2) {

                        holder.txtnum.setText("" + num);
                        // Code 0 with data "1" reports one unit added, and allnum carries the new
                        // total read back from txtnum.
                        sendMsg(0, "1", childList.get(position).getId(), position, Integer.parseInt(holder.txtnum.getText().toString()));
                    } else {
                        mContext.showToast("当前产品限定每位用户只能购买一份");

                    }
                } else {

                    // Items without a promotion name have no cap: each tap adds one and sends code
                    // 0.
                    num += 1;
                    holder.txtnum.setText("" + num);
                    sendMsg(0, "1", childList.get(position).getId(), position, Integer.parseInt(holder.txtnum.getText().toString()));

                }
            }
        });
        holder.img_jjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int num = Integer.parseInt(holder.txtnum.getText().toString());
                num = num - 1;
                // Reaching zero sends code 4 and hides the stepper. Any other result sends code 3
                // with the new count as both data and allnum; for example, 3 becomes 2 and sends
                // (3, "2", id, position, 2).
                if (num == 0) {
                    sendMsg(4, "" + num, childList.get(position).getId(), position, num);
                    holder.img_jjj.setVisibility(View.GONE);
                    holder.txtnum.setVisibility(View.GONE);
                } else {
                    sendMsg(3, "" + num, childList.get(position).getId(), position, num);
                }
                // The new count is written back after the message is sent, so the next tap reads
                // it from txtnum.
                holder.txtnum.setText("" + num);
            }
        });
        holder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Replaces the contents of the shared list and rebinds all rows. It needs a non-null list from
     * the constructor.
     */
    public void updateData(List<ProductSeconBean.GoodsListBean> childListData) {
        childList.clear();
        childList.addAll(childListData);
        notifyDataSetChanged();
    }


    /**
     * Packs one quantity change into a Bundle under the keys postion, num, id and allnum, and
     * posts it to handler. The receiving code reads these exact keys, so renaming one changes what
     * it gets.
     */
    public void sendMsg(int msgWhat, String data, int id, int position, int allnum) {
        Message msg = new Message();
        msg.what = msgWhat;
        Bundle b = new Bundle();
        msg.setData(b);
        b.putInt("postion", position);
        b.putString("num", data);
        b.putInt("id", id);
        b.putInt("allnum", allnum);
        handler.sendMessage(msg);
    }


    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.listener = onItemClickListener;
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView txt_hdjg;
        private TextView txt_name;
        private TextView txt_sal;
        private TextView txt_yjg;
        private TextView item_num;
        private ImageView img_jjj;
        private TextView txtnum;
        private ImageView img_add;
        private TextView item_ms;
        /**
         * The RelativeLayout with id real, which takes the row tap that goes to the listener.
         */
        private RelativeLayout mContentView;


        public ChildViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            txt_hdjg = (TextView) view.findViewById(R.id.txt_hdjg);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            item_ms = (TextView) view.findViewById(R.id.item_ms);
            txt_sal = (TextView) view.findViewById(R.id.txt_sal);
            txt_yjg = (TextView) view.findViewById(R.id.txt_yjg);
            img_add = (ImageView) view.findViewById(R.id.img_add);
            item_num = (TextView) view.findViewById(R.id.item_num);
            txtnum = (TextView) view.findViewById(R.id.txtnum);
            img_jjj = (ImageView) view.findViewById(R.id.img_jjj);
            mContentView = (RelativeLayout) view.findViewById(R.id.real);
        }

    }
}
