/*
 * Shows the shopping cart as one row per brand. Each row holds a nested RecyclerView whose
 * ChildAdapter lists that brand's cart items. The IsTure flag, shared by all child rows, chooses
 * between an editable AmountView and a plain "x" quantity label. User actions do not change the
 * model here: a checkbox tap sends a check-state request through Enqueue and, on success, posts
 * message 1 to the activity's Handler. A quantity change posts message 0 with product, goods,
 * quantity and cart ids in its Bundle. New data and mode come in through updateData.
 */
package com.talranor.shoop.shoop.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.CartDataBean;
import com.talranor.shoop.shoop.model.CheckProBean;
import com.talranor.shoop.shoop.view.AmountView;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder>{

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Held by reference; updateData clears and refills it, so the caller's list changes too.
     */
    private List<CartDataBean.BrandCartgoodsBean> dataList;
    public Context mContext;
    private OnItemClickListener listener;
    /**
     * Gets message 0 for quantity changes and message 1 after a successful check toggle; it must
     * be non-null.
     */
    public Handler handler;
    /**
     * True shows the AmountView and hides the quantity label, false does the reverse; child rows
     * read it on every bind.
     */
    public boolean IsTure;
    public CartAdapter(List<CartDataBean.BrandCartgoodsBean> dataList, Context mContext,boolean IsTure,Handler handler) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.IsTure=IsTure;
        this.handler=handler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_title, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A recycled brand row keeps its ChildAdapter. Reusing it avoids adding another
        // SpaceItemDecoration, which would stack extra spacing on every rebind.
        ChildAdapter adapter =(ChildAdapter) holder.rcvChild.getAdapter();
        //首次绑定时创建商品列表
        if (adapter == null) {
            // 布局管理器
            GridLayoutManager childLayoutManager = new GridLayoutManager(mContext,1, GridLayoutManager.VERTICAL, false);
            holder.rcvChild.setLayoutManager(childLayoutManager);
            holder.rcvChild.addItemDecoration(new SpaceItemDecoration(15));
            // parentIndex records which brand row this child list belongs to.
            holder.rcvChild.setAdapter(new ChildAdapter(dataList.get(position).getCartList(),
                    position));
        } else {
            // 数据更新
            adapter.setData(dataList.get(position).getCartList());
            // setData only swaps the list reference, so this notify is what redraws the items.
            adapter.notifyDataSetChanged();
        }
        // The brand name gets two spaces and ">" appended, for example "name  >".
        if (dataList.size() > 0) {
            //商铺的名称
            holder.shoopname.setText(dataList.get(position).getBrandName()+"  >");
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //商铺名称
        public TextView shoopname;
        //显示内容的RecyclerView
        public RecyclerView rcvChild;

        public ViewHolder(View view) {
            super(view);
            this.shoopname=view.findViewById(R.id.shoopname);
            this.rcvChild=view.findViewById(R.id.rcv_child);
        }
    }
    /**
     * 显示商铺下的商品
     */
    public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {

        public List<CartDataBean.BrandCartgoodsBean.CartListBean> childList;
        public int parentIndex;

        public ChildAdapter(List<CartDataBean.BrandCartgoodsBean.CartListBean>
                    childList, int parentIndex) {
            this.childList = childList;
            this.parentIndex = parentIndex;
        }

        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cart_item, parent, false);
            ChildViewHolder holder = new ChildViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ChildViewHolder holder, final int position) {
            if (childList.size() > 0) {
                //商品的图片
                if(childList.get(position).getPicUrl()!=null){
                    Glide.with(mContext).load(childList.get(position).getPicUrl()).into(holder.imgview);
                }
                //商品的名称
                if(childList.get(position).getGoodsName()!=null) {
                    holder.txt_proname.setText(childList.get(position).getGoodsName());
                }
                if(IsTure){
                    holder.amount_view.setVisibility(View.VISIBLE);
                    holder.text_num.setVisibility(View.GONE);
                }else{
                    holder.amount_view.setVisibility(View.GONE);
                    holder.text_num.setVisibility(View.VISIBLE);
                }
                // Set in both branches because a recycled holder keeps the previous row's checkbox
                // state.
                if(childList.get(position).isChecked()){
                    holder.checkbox.setChecked(true);
                }else {
                    holder.checkbox.setChecked(false);
                }
                // The request asks for the opposite of the model flag: checked sends "0" and
                // unchecked sends "1". The flag is not changed here, so the redraw waits for the
                // handler's message 1.
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The outer list field is reused on every click and cleared, so each
                        // request carries just this product id.
                        list.clear();
                        list.add(childList.get(position).getProductId());
                        if(childList.get(position).isChecked()){
                            CheckUpdata("0",list);
                        }else {
                            CheckUpdata("1",list);
                        }
                    }
                });
                // Quantity label from the model, so number 2 gives "x2"; it is set even in edit
                // mode, where it is hidden.
                holder.text_num.setText("x"+childList.get(position).getNumber());
                //商品的价格
                holder.txt_seal.setText("￥"+childList.get(position).getPrice());
            }
            holder.amount_view.setGoods_storage(50);
            // Registered outside the size guard. A change updates the label at once and posts
            // message 0; for example, amount 3 sends num "3" with the item's product, goods and
            // cart ids.
            holder.amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, int amount) {
                    Log.d("YYYYYYYY",""+amount);
                    holder.text_num.setText("x"+amount);
                    sendMsg(0,""+childList.get(position).getProductId(),""+childList.get(position).getGoodsId(),""+amount,""+childList.get(position).getId());

                }
            });
        }

        @Override
        public int getItemCount() {
            return childList == null ? 0 : childList.size();
        }
        /**
         * Replaces the reference without notifying, so the caller must notify afterwards.
         */
        public void setData(List<CartDataBean.BrandCartgoodsBean.CartListBean> list) {
            childList = list;
        }
        /**
         * Copies the raw list into an int array by casting each element to Integer, so only
         * Integer ids may be added; [12] becomes {12}. Errno 0 posts message 1 with empty strings.
         * A null body, another errno or a failure does nothing.
         */
        public void CheckUpdata(String isChecked,List list) {
            CheckProBean bean=new CheckProBean();
            bean.setIsChecked(isChecked);
            int[] productIds=new int[list.size()];
            for (int i = 0; i < productIds.length; i++) productIds[i]=(Integer) list.get(i);
            bean.setProductIds(productIds);
            Enqueue.CartChecked(bean).enqueue(new Callback<Data<CartDataBean>>() {
                @Override
                public void onResponse(Call<Data<CartDataBean>> call, Response<Data<CartDataBean>> response) {
                    if (response == null || response.body() == null) {
                        return;
                    }
                    if (response.body().getErrno() == 0) {
                        sendMsg(1,"","","","");
                    }
                }
                @Override
                public void onFailure(Call<Data<CartDataBean>> call, Throwable t) {
                }
            });
        }
        public class ChildViewHolder extends RecyclerView.ViewHolder {
            //是否选中
            private CheckBox checkbox;
            //商品的图片
            private ImageView imgview;
            //商品的名称
            private TextView txt_proname;
            //加减数量
            private AmountView amount_view;
            //商品的价格
            private TextView txt_seal;
            //显示当前商品的数量
            private TextView text_num;
            private View mContentView;

            public ChildViewHolder(View itemView) {
                super(itemView);
                this.checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
                this.imgview = (ImageView) itemView.findViewById(R.id.imgview);
                this.txt_proname = (TextView) itemView.findViewById(R.id.txt_proname);
                this.txt_seal = (TextView) itemView.findViewById(R.id.txt_seal);
                this.amount_view = (AmountView) itemView.findViewById(R.id.amount_view);
                this.text_num=itemView.findViewById(R.id.text_num);
                mContentView = itemView;
            }
        }
    }
    /**
     * Raw list shared by all child adapters; the checkbox handler clears it before each use.
     */
    private List list=new ArrayList<>();
    /*向Activity发送消息*/
    public  void sendMsg(int what,String proId,String goodsId,String num,String id){
        //Bundle()打包
        Message message = new Message();
        message.what=what;
        Bundle bundle = new Bundle();
        message.setData(bundle);
        bundle.putString("proId",proId);
        bundle.putString("goodsId",goodsId);
        bundle.putString("num",num);
        bundle.putString("id",id);
        handler.sendMessage(message);
    }
    //购物车是否编辑显示状态
    public void updateData(List<CartDataBean.BrandCartgoodsBean> data,boolean IsTure) {
        this.dataList.clear();
        this.dataList.addAll(data);
        this.IsTure=IsTure;
        notifyDataSetChanged();
    }
}
