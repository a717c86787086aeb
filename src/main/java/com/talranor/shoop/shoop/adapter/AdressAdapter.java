/*
 * Binds a list of shipping addresses into RecyclerView rows that show name, phone, detailed
 * address and a default-address label. Tapping a row reports its position to the
 * OnItemClickListener. Tapping the delete icon sends an asynchronous delete request through
 * Enqueue. The adapter never removes the row itself: a successful delete only posts message 0 to
 * the Handler passed in by the activity, and new rows arrive through updateData.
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

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.AdressListBean;
import com.talranor.shoop.shoop.model.DeletAdressBean;
import com.talranor.shoop.shoop.model.JyCartBean;
import com.talranor.shoop.shoop.utils.PhoneUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdressAdapter extends RecyclerView.Adapter<AdressAdapter.ViewHolder> {

    /**
     * Used to inflate rows and to show a toast when the delete request fails.
     */
    public BaseActivity mContext;

    public interface OnItemClickListener {
        void onClick(int position);
    }
    /**
     * Receives message 0 after a delete succeeds; it must be non-null or sendMsg throws.
     */
    private Handler handler;
    /**
     * Held by reference, not copied, so updateData changes the caller's list as well.
     */
    private List<AdressListBean.DataBean>
            dataList;

    private OnItemClickListener listener;

    public AdressAdapter(List<AdressListBean.DataBean> dataList, BaseActivity mContext, Handler handler) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.handler = handler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adress_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (dataList.size() > 0) {
            if (dataList.get(position).getName() != null) {
                holder.adressname.setText(dataList.get(position).getName());
            }
            // The label is set in both branches because holders are recycled; otherwise a reused
            // row could keep a stale default label.
            if(dataList.get(position).isIsDefault()){
                holder.txt_mradress.setVisibility(View.VISIBLE);
            }else {
                holder.txt_mradress.setVisibility(View.GONE);
            }
            if (dataList.get(position).getMobile() != null) {
                // The mobile number goes through PhoneUtils.blurPhone before display instead of
                // being shown as stored.
                holder.txt_adressphone.setText(PhoneUtils.blurPhone(dataList.get(position).getMobile()));
            }
            if (dataList.get(position).getDetailedAddress() != null) {
                holder.txt_adress.setText(dataList.get(position).getDetailedAddress());
            }
            //删除收货地址
            holder.img_deladress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time and turns the id into a String by
                    // concatenation.
                    deletAdress(dataList.get(position).getId() + "");
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until setOnItemClickListener has been called.
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //用户名
        public TextView adressname;
        //默认地址
        public TextView txt_mradress;
        //用户手机号
        public TextView txt_adressphone;
        //用户具体地址
        public TextView txt_adress;
        //删除收货地址
        private ImageView img_deladress;
        /**
         * Same object as the inherited itemView; this private field shadows it inside ViewHolder.
         */
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.adressname = (TextView) itemView.findViewById(R.id.adressname);
            this.txt_mradress = (TextView) itemView.findViewById(R.id.txt_mradress);
            this.txt_adressphone = (TextView) itemView.findViewById(R.id.txt_adressphone);
            this.txt_adress = (TextView) itemView.findViewById(R.id.txt_adress);
            this.img_deladress = (ImageView) itemView.findViewById(R.id.img_deladress);
            this.itemView = itemView;
        }

    }


    /*向Activity发送消息*/
    public  void sendMsg(int what){
        //Bundle()打包
        Message message = new Message();
        // Only what carries meaning; the attached Bundle stays empty.
        message.what=what;
        Bundle bundle = new Bundle();
        message.setData(bundle);
        handler.sendMessage(message);
    }
    /**
     * 刷新当前列表
     *
     * @param data
     */
    public void updateData(List<AdressListBean.DataBean> data) {
        // Clears before copying, so passing the adapter's own list would empty it before addAll
        // runs; pass a separate list.
        this.dataList.clear();
        this.dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    //删除收货地址
    private void deletAdress(final String adressid) {
        // Sends only the id. An empty body or a non-zero errno is dropped silently, while a
        // network failure shows the throwable's text as a toast.
        DeletAdressBean bean = new DeletAdressBean();
        bean.setId(adressid);
        Enqueue.AddressDelete(bean).enqueue(new Callback<Data<JyCartBean>>() {
            @Override
            public void onResponse(Call<Data<JyCartBean>> call, Response<Data<JyCartBean>> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                // Errno 0 is the only case that notifies the handler.
                if (response.body().getErrno() == 0) {
                    sendMsg(0);
                }
            }

            @Override
            public void onFailure(Call<Data<JyCartBean>> call, Throwable t) {
                mContext.showToast(t.toString());
            }
        });
    }
}
