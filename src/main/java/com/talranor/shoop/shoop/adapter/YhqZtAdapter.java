/*
 * Binds coupon items by position, choosing labels by coupon type and owner. In claim mode, tapping
 * the claim button posts the coupon id through Enqueue.CouponReceive. The reply is then handled in
 * the callback: a toast on success with an optional handler notice, login on errno 501, or the
 * server message otherwise.
 */
package com.talranor.shoop.shoop.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.IndexDataBean;
import com.talranor.shoop.shoop.model.YhqListBean;
import com.talranor.shoop.shoop.model.YhqLqBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's coupons as yhq_item cards. Type 1 lists claimable coupons and shows txt_send as the
 * claim button: a successful claim sends what=0 to the handler (if any), errno 501 opens login.
 * Type 2 only displays.
 */
public class YhqZtAdapter extends RecyclerView.Adapter<YhqZtAdapter.ViewHolder> {
    /**
     * The caller's list is held directly and read by position on every bind.
     */
    private List<YhqListBean.ItemsBean> getItems;
    private BaseActivity mContext;
    /**
     * Type 1 turns on the claim button; any other value hides it.
     */
    private int type;
    /**
     * The handler may be null; it is only checked before the success message is sent.
     */
    private Handler handler;

    public YhqZtAdapter(List<YhqListBean.ItemsBean> getItems, BaseActivity context, int type, Handler handler) {
        this.getItems = getItems;
        this.mContext = context;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.yhq_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so the claim click can capture its couponId.
        final YhqListBean.ItemsBean item = getItems.get(position);
        Glide.with(mContext).load(item.getPic()).into(holder.img_back);
        // Type 3 is a discount (0.8 shows "8.0" 折), type 2 a min-spend coupon showing its minimum,
        // anything else a cash coupon.
        int minVisibility = item.getCouponType() == 2 ? View.VISIBLE : View.INVISIBLE;
        // The three minimum-amount views are INVISIBLE rather than GONE for non-type-2 coupons, so
        // they keep their space and the card layout does not shift.
        holder.txt_man.setVisibility(minVisibility);
        holder.txt_money.setVisibility(minVisibility);
        holder.txt_qwe.setVisibility(minVisibility);
        if (item.getCouponType() == 3) {
            holder.txt_zk.setText("" + item.getDiscount() * 10.0);
            holder.txt_txt.setText("折");
            holder.txt_mjzk.setText("折扣券");
        } else if (item.getCouponType() == 2) {
            // For a type-2 coupon, discount is the amount taken off and min is the spend threshold
            // shown beside it.
            holder.txt_zk.setText("" + item.getDiscount());
            holder.txt_money.setText("" + item.getMin());
            holder.txt_txt.setText("元");
            holder.txt_mjzk.setText("满减券");
        } else {
            holder.txt_zk.setText("" + item.getDiscount());
            holder.txt_txt.setText("元");
            holder.txt_mjzk.setText("现金券");
        }
        // belongsType 2 shows the shop label and every other value shows the platform label; both
        // views get the same text.
        String belongs = item.getBelongsType() == 2 ? "店铺" : "平台";
        holder.txt_pt.setText(belongs);
        holder.txt_qdz.setText(belongs);
        holder.txt_time.setText("有效期：" + item.getStartTime() + " - " + item.getEndTime());

        // The visibility is set on both branches so a recycled card never keeps the other mode's
        // button.
        if (type == 1) {
            holder.txt_send.setVisibility(View.VISIBLE);
            holder.txt_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receive(item.getCouponId());
                }
            });
        } else {
            holder.txt_send.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return getItems.size();
    }

    /**
     * Sends the claim for one coupon id; the result comes back only through the callback.
     */
    private void receive(int couponId) {
        YhqLqBean bean = new YhqLqBean();
        bean.setCouponId(couponId);
        Enqueue.CouponReceive(bean).enqueue(new Callback<Data<IndexDataBean>>() {
            @Override
            public void onResponse(Call<Data<IndexDataBean>> call, Response<Data<IndexDataBean>> response) {
                Data<IndexDataBean> body = response.body();
                // A null body ends the call with no message to the user.
                if (body == null) {
                    return;
                }
                if (body.getErrno() == 0) {
                    mContext.showToast("领取成功");
                    if (handler != null) {
                        // Message what 0 is sent only after a successful claim, for the owner to
                        // react to.
                        handler.sendEmptyMessage(0);
                    }
                } else if (body.getErrno() == 501) {
                    // Errno 501 sends the user to login instead of showing the server's message.
                    mContext.goLogin(mContext);
                } else {
                    mContext.showToast(body.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<Data<IndexDataBean>> call, Throwable t) {
                // HTTP error statuses reach this branch too, because the client interceptor throws
                // an IOException for them; for example, a status of 500 shows
                // "java.io.IOException: HTTP 500".
                mContext.showToast(t.toString());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_back;
        private TextView txt_send, txt_zk, txt_man, txt_money, txt_qwe, txt_qdz, txt_pt, txt_mjzk, txt_time, txt_txt;

        public ViewHolder(View v) {
            super(v);
            img_back = (ImageView) v.findViewById(R.id.img_back);
            txt_send = (TextView) v.findViewById(R.id.txt_send);
            txt_zk = (TextView) v.findViewById(R.id.txt_zk);
            txt_man = (TextView) v.findViewById(R.id.txt_man);
            txt_money = (TextView) v.findViewById(R.id.txt_money);
            txt_qwe = (TextView) v.findViewById(R.id.txt_qwe);
            txt_qdz = (TextView) v.findViewById(R.id.txt_qdz);
            txt_pt = (TextView) v.findViewById(R.id.txt_pt);
            txt_mjzk = (TextView) v.findViewById(R.id.txt_mjzk);
            txt_time = (TextView) v.findViewById(R.id.txt_time);
            txt_txt = (TextView) v.findViewById(R.id.txt_txt);
        }
    }
}
