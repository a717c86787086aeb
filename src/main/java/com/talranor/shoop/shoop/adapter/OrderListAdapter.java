/*
 * Renders a list of orders, each row holding a nested list of its goods lines, and turns the row
 * buttons into actions. For each order, onBindViewHolder picks the labels and visibility of two
 * buttons from substrings of the order status text. The click handlers then read the button's
 * current label to decide which Message code to send through the caller's Handler, with the row
 * position and order id in a Bundle. A refund request first fetches cancel reasons over Retrofit
 * in getQuestion, shows them in a bottom dialog, and sends code 1 with the chosen reason. The
 * inner ChildAdapter binds the goods lines, reads the parent order's status through parentIndex,
 * and opens the shop or review screen or forwards taps to the OnItemClickListener.
 */
package com.talranor.shoop.shoop.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.activity.PjActivity;
import com.talranor.shoop.shoop.activity.ShoopActivity;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.CancelBean;
import com.talranor.shoop.shoop.model.OrderListBean;
import com.talranor.shoop.shoop.utils.listToString;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    /**
     * Receives taps on a goods line as (order position, goods position); it may stay null, and
     * taps are then ignored.
     */
    private OnItemClickListener listener;
    /**
     * Order rows; updateData clears and refills this same list object, so a list passed to the
     * constructor is changed in place.
     */
    public List<OrderListBean.DataBean> dataList;
    public BaseActivity mContext;
    /**
     * Receives every action as a Message whose what is 0 cancel, 1 refund reason chosen, 2 pay, 3
     * delete or 4 confirm receipt; each Bundle carries "postion" and "order", and code 1 also
     * carries "question" and "quesId".
     */
    public Handler handler;
    /**
     * Overwritten on each goods-line bind that has specifications, so it holds only the latest
     * bound line's list.
     */
    public List<String> getSpecifications = new ArrayList<>();
    /**
     * Replaced by the reason list of the latest response that getQuestion accepts.
     */
    public List<CancelBean.DataBean> dataBeanList = new ArrayList<>();
    public OrderListAdapter(List<OrderListBean.DataBean> dataList, BaseActivity context, Handler handler) {
        this.dataList = dataList;
        mContext = context;
        this.handler = handler;
    }

    @Override
    public OrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.orderlist_item, parent, false);
        return new OrderListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderListAdapter.ViewHolder holder, int position) {
        // Rows are recycled, so the nested RecyclerView may already own a ChildAdapter from an
        // earlier order; reusing it and swapping its data and parentIndex means the
        // SpaceItemDecoration is added only once per holder instead of stacking more spacing on
        // every rebind.
        final ChildAdapter childAdapter = (ChildAdapter) holder.rcvChild.getAdapter();
        if (childAdapter == null) {
            // One column vertical grid, so the goods lines stack like a plain list.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext,1,StaggeredGridLayoutManager.VERTICAL, false);
            holder.rcvChild.setLayoutManager(layoutManager);
            holder.rcvChild.addItemDecoration(new SpaceItemDecoration(12));
            holder.rcvChild.setAdapter(new ChildAdapter(dataList.get(position).getGoodsList(), position, holder));
        } else {
            // parentIndex is set before notifyDataSetChanged because the child bind uses it to
            // read this order's status.
            childAdapter.parentIndex = position;
            childAdapter.setData(dataList.get(position).getGoodsList());
            childAdapter.notifyDataSetChanged();
        }

        // With nested scrolling off, the inner list does not scroll on its own inside the outer
        // list.
        holder.rcvChild.setNestedScrollingEnabled(false);
        if (dataList.size() > 0) {
            if (dataList.get(position).getOrderSn() != null) {
                holder.txt_orderno.setText("订单编号：" + dataList.get(position).getOrderSn());
            }
            if (dataList.get(position).getOrderStatusText() != null) {
                holder.txt_cancel.setText(dataList.get(position).getOrderStatusText());
            }
            if (dataList.get(position).getGoodsPrice() + "" != null) {
                // Shows the actual paid price after the label 实付 (paid).
                holder.txt_amount.setText("实付:" + dataList.get(position).getActualPrice());
            }
            // The branches are tested in order and the first status substring that matches wins;
            // for example 已取消(系统) (cancelled by system) is caught before the broader 取消 (cancel)
            // check, and a status matching none of them only hides txt_cancelorder. The labels set
            // here are what the click handlers below compare against, so a label changed here must
            // be changed there too. 未付款 (unpaid) offers 取消订单 (cancel order) and 去付款 (pay).
            if (dataList.get(position).getOrderStatusText().contains("未付款")) {
                holder.txt_cancelorder.setText("取消订单");
                holder.txt_cancelorder.setVisibility(View.VISIBLE);
                holder.txt_button.setVisibility(View.VISIBLE);
                holder.txt_button.setText("去付款");
            } else if (dataList.get(position).getOrderStatusText().contains("退款中")) {
                holder.txt_cancelorder.setVisibility(View.INVISIBLE);
                holder.txt_button.setVisibility(View.INVISIBLE);
            } else if (dataList.get(position).getOrderStatusText().contains("已取消(系统)")) {
                holder.txt_cancelorder.setVisibility(View.INVISIBLE);
                holder.txt_button.setVisibility(View.VISIBLE);
                holder.txt_button.setText("删除订单");
            } else if (dataList.get(position).getOrderStatusText().contains("取消")) {
                holder.txt_cancelorder.setVisibility(View.INVISIBLE);
                holder.txt_button.setVisibility(View.VISIBLE);
                holder.txt_button.setText("删除订单");
            }else if (dataList.get(position).getOrderStatusText().contains("待发货")) {
                holder.txt_cancelorder.setText("申请退款");
                holder.txt_cancelorder.setVisibility(View.VISIBLE);
                holder.txt_button.setVisibility(View.INVISIBLE);
            } else if (dataList.get(position).getOrderStatusText().contains("已付款")) {
                holder.txt_cancelorder.setText("申请退款");
                holder.txt_cancelorder.setVisibility(View.VISIBLE);
                holder.txt_button.setVisibility(View.INVISIBLE);
                holder.txt_button.setText("");
            } else if (dataList.get(position).getOrderStatusText().contains("已发货")) {
                holder.txt_cancelorder.setText("申请退款");
                holder.txt_cancelorder.setVisibility(View.VISIBLE);
                holder.txt_button.setVisibility(View.VISIBLE);
                holder.txt_button.setText("确认收货");
                holder.txt_button.setVisibility(View.INVISIBLE);
            } else if (dataList.get(position).getOrderStatusText().contains("已收货")) {
                holder.txt_cancelorder.setVisibility(View.INVISIBLE);
                holder.txt_cancelorder.setText("查看物流");
                holder.txt_button.setVisibility(View.VISIBLE);
                holder.txt_button.setText("删除订单");
            } else if (dataList.get(position).getOrderStatusText().contains("已退款")) {
                holder.txt_cancelorder.setVisibility(View.INVISIBLE);
                holder.txt_button.setVisibility(View.VISIBLE);
                holder.txt_button.setText("删除订单");
            }   else if (dataList.get(position).getOrderStatusText().contains("已接单")) {
                holder.txt_cancelorder.setText("申请退款");
                holder.txt_cancelorder.setVisibility(View.VISIBLE);
                holder.txt_button.setVisibility(View.INVISIBLE);
                holder.txt_button.setText("确认收货");
            } else {
                holder.txt_cancelorder.setVisibility(View.INVISIBLE);
            }
            // The listener is reattached on every bind and captures this bind's position; the
            // action is chosen by the label on screen at click time, not by reading the status
            // again.
            holder.txt_cancelorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 取消订单 goes straight to the Handler as code 0; 申请退款 first loads reasons
                    // through getQuestion, which may lead to code 1.
                    if (holder.txt_cancelorder.getText().equals("取消订单")) {
                        Message message = new Message();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putInt("postion", position);
                        // The order id is turned into a String before it goes into the Bundle.
                        bundle.putString("order", dataList.get(position).getId() + "");
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else if (holder.txt_cancelorder.getText().equals("申请退款")) {
                        getQuestion(position);
                    } else if (holder.txt_cancelorder.getText().equals("查看物流")) {
                    }
                }
            });
            holder.txt_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 去付款 sends code 2, 删除订单 code 3 and 确认收货 (confirm receipt) code 4, each with
                    // the same position and order id keys.
                    if (holder.txt_button.getText().equals("去付款")) {
                        Message message = new Message();
                        message.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putInt("postion", position);
                        bundle.putString("order", dataList.get(position).getId() + "");
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else if (holder.txt_button.getText().equals("删除订单")) {
                        Message message = new Message();
                        message.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putInt("postion", position);
                        bundle.putString("order", dataList.get(position).getId() + "");
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }else if (holder.txt_button.getText().equals("确认收货")) {
                        Message message = new Message();
                        message.what = 4;
                        Bundle bundle = new Bundle();
                        bundle.putInt("postion", position);
                        bundle.putString("order", dataList.get(position).getId() + "");
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound until data is present.
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the order row's views; rcvChild is the nested goods list, and its adapter stays with
     * the holder through recycling.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_orderno;
        public TextView txt_cancel;
        public TextView txt_amount;
        public TextView txt_cancelorder;
        public TextView txt_button;
        public RecyclerView rcvChild;
        private View mContentView;

        public ViewHolder(View view) {
            super(view);
            txt_orderno = (TextView) view.findViewById(R.id.txt_orderno);
            txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
            txt_amount = (TextView) view.findViewById(R.id.txt_amount);
            txt_button = (TextView) view.findViewById(R.id.txt_button);
            txt_cancelorder = (TextView) view.findViewById(R.id.txt_cancelorder);
            rcvChild = (RecyclerView) view.findViewById(R.id.recview);
            mContentView = view;
        }
    }

    /**
     * Inner class so it can read the outer dataList, mContext and listener. parentIndex is the
     * order's position in dataList and is rewritten when the row is rebound to another order.
     */
    public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
        public List<OrderListBean.DataBean.GoodsListBean> childList;
        public int parentIndex;
        public ViewHolder mholder;

        public ChildAdapter(List<OrderListBean.DataBean.GoodsListBean> chirdList, int parentIndex, ViewHolder mholder) {
            this.childList = chirdList;
            this.parentIndex = parentIndex;
            this.mholder = mholder;
        }

        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.orderpro, parent, false);
            return new ChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChildViewHolder holder, final int position) {
            // When RecyclerView binds, the count comes from childList.size(), so this guard holds
            // for any bound position.
            if (childList.size() > 0) {
                if (childList.get(position).getPicUrl() != null) {
                    Glide.with(mContext).load(childList.get(position).getPicUrl()).into(holder.imgview);
                }
                if (childList.get(position).getGoodsName() != null) {
                    holder.txt_proname.setText(childList.get(position).getGoodsName());
                }

                if (childList.get(position).getPrice() + "" != null) {
                    holder.txt_sal.setText("￥" + childList.get(position).getPrice());
                }
                if (childList.get(position).getNumber() + "" != null) {
                    holder.txt_pronum.setText("x" + childList.get(position).getNumber());
                }
                // Only lines with at least one specification set txt_ggs; an empty list leaves
                // whatever text the recycled holder already shows.
                if (childList.get(position).getSpecifications().size() > 0) {
                    getSpecifications = childList.get(position).getSpecifications();
                    holder.txt_ggs.setText(listToString.listToString2(getSpecifications, " "));
                }

                // parentIndex is checked against the current order list before use. For a received
                // order (已收货) the shop link shows, and the review link shows only when
                // getComment() is 0; for example comment 0 gives VISIBLE and 1 gives GONE.
                if (dataList.size() > parentIndex) {
                    if (dataList.get(parentIndex).getOrderStatusText().contains("已收货")) {
                        holder.txt_zcorder.setVisibility(View.VISIBLE);
                        if (childList.get(position).getComment() == 0) {
                            holder.txt_gopj.setVisibility(View.VISIBLE);
                        } else {
                            holder.txt_gopj.setVisibility(View.GONE);
                        }
                    } else {
                        holder.txt_zcorder.setVisibility(View.GONE);
                        holder.txt_gopj.setVisibility(View.GONE);
                    }
                }
                // Opens ShoopActivity with the line's merchant id under the extra key "id".
                holder.txt_zcorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShoopActivity.class);
                        intent.putExtra("id", childList.get(position).getMerchantId());
                        mContext.startActivity(intent);
                    }
                });
                // Opens PjActivity with the line's order id and goods id, so the review is tied to
                // that one goods line.
                holder.txt_gopj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, PjActivity.class);
                        intent.putExtra("orderId", childList.get(position).getOrderId());
                        intent.putExtra("goodsId", childList.get(position).getGoodsId());
                        mContext.startActivity(intent);
                    }
                });
                // Reports both indexes so the listener can find the order and the goods line
                // within it.
                holder.mContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(parentIndex, position);
                        }
                    }
                });

            }
        }

        public class ChildViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgview;
            private TextView txt_proname, txt_ggs, txt_sal, txt_pronum,txt_zcorder,txt_gopj;
            private  View mContentView;

            public ChildViewHolder(View newView) {
                super(newView);
                imgview = (ImageView) newView.findViewById(R.id.imgview);
                txt_proname = (TextView) newView.findViewById(R.id.txt_proname);
                txt_ggs = (TextView) newView.findViewById(R.id.txt_ggs);
                txt_sal = (TextView) newView.findViewById(R.id.txt_sal);
                txt_sal = (TextView) newView.findViewById(R.id.txt_sal);
                txt_pronum = (TextView) newView.findViewById(R.id.txt_pronum);
                txt_zcorder = (TextView) newView.findViewById(R.id.txt_zcorder);
                txt_gopj = (TextView) newView.findViewById(R.id.txt_gopj);
                mContentView = newView;
            }
        }

        @Override
        public int getItemCount() {
            return childList == null ? 0 : childList.size();
        }

        /**
         * Only swaps the reference; the caller must then call notifyDataSetChanged, as the outer
         * onBindViewHolder does.
         */
        public void setData(List<OrderListBean.DataBean.GoodsListBean> data) {
            childList = data;
        }

    }

    public interface OnItemClickListener {//点击接口
        void onClick(int outPostion, int mPostion);
    }

    /**
     * Runs asynchronously. The dialog appears only if the response body reports errno 0 and holds
     * at least one reason; a failed call shows the throwable's text as a toast. postion is the
     * order row captured at click time.
     */
    private void getQuestion(final int postion) {
        Enqueue.getCancelQuestion().enqueue(new Callback<CancelBean>() {
            @Override
            public void onResponse(Call<CancelBean> call, Response<CancelBean> response) {
                if (response != null) {
                    CancelBean bean = response.body();
                    if (bean != null && bean.getErrno() == 0) {
                        dataBeanList = bean.getData();
                        if (dataBeanList.size() > 0) {
                            showBottomDiolog(dataBeanList, postion);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CancelBean> call, Throwable t) {
                mContext.showToast(t.toString());
            }
        });
    }

    public void showBottomDiolog(final List<CancelBean.DataBean> getItems,final int mpostion) {
        // Builds a bottom sheet style dialog: full display width, anchored at the bottom with a
        // slide animation style, listing the reasons. txt_gbtk closes it without sending anything.
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.cancel_order, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        TextView txt_gbtk = (TextView) contentView.findViewById(R.id.txt_gbtk);
        txt_gbtk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recview);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,1,StaggeredGridLayoutManager.VERTICAL, false);
        CancelQuestionAdapter questionAdapter = new CancelQuestionAdapter(getItems,mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));
        recyclerView.setAdapter(questionAdapter);
        // Picking a reason sends code 1 with the order's row and id plus the reason text and
        // reason id, then closes the dialog. Here mpostion is the order row and postion the reason
        // row.
        questionAdapter.setOnItemClickListener(new CancelQuestionAdapter.OnItemClickListener() {
            @Override
            public void onClick(int postion) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("postion", mpostion);
                bundle.putString("order", dataList.get(mpostion).getId() + "");
                bundle.putString("question", getItems.get(postion).getReason());
                bundle.putInt("quesId", getItems.get(postion).getId());
                message.setData(bundle);
                handler.sendMessage(message);
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    public void updateData(List<OrderListBean.DataBean> data) {
        // clear runs before addAll, so data must be non-null and must not be this adapter's own
        // dataList, which would leave it empty.
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }
}
