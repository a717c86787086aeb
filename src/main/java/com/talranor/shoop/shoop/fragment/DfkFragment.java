/*
 * Shows the order list fetched with selector 1 in a pull-to-refresh RecyclerView and carries out
 * the actions its rows request. Messages on the Handler given to OrderListAdapter carry a what
 * code from 0 to 4 plus an order id and row position in the Bundle. Codes 0, 1, 3 and 4 lead to
 * cancel, refund, delete and confirm requests through Enqueue. Code 2 goes straight to
 * PayStartOrWx.aliPayOrder with no request made here. A successful reply edits the row captured
 * before the call and hands dataBeanList back to the adapter, while getOrderList replaces the list
 * outright. onCreateView must run first to bind the views the callbacks use.
 */
package com.talranor.shoop.shoop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.MyOrderMsgActivity;
import com.talranor.shoop.shoop.adapter.OrderListAdapter;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.OrderListBean;
import com.talranor.shoop.shoop.model.PayBean;
import com.talranor.shoop.shoop.model.PayInfoBean;
import com.talranor.shoop.shoop.model.WxPayBean;
import com.talranor.shoop.shoop.pay.PayStartOrWx;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 待付款订单
 */

public class DfkFragment extends BaseFragment {
    /**
     * Root layout reused across onCreateView calls. Because this strong field also holds it, the
     * WeakReference below stays set while the fragment instance lives.
     */
    private View view;
    protected WeakReference<View> mRootView;
    private RefreshLayout ptrRemind;
    private ImageView imgview;
    private RecyclerView recview;
    private GridLayoutManager mLayoutManager;
    /**
     * Rows on screen. A successful fetch points this field at a new list object, which reaches the
     * adapter only through updateData.
     */
    private List<OrderListBean.DataBean> dataBeanList = new ArrayList<>();
    private OrderListAdapter orderListAdapter;
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so the action
     * requests start there.
     */
    private Handler handler = new Handler() {
        // "order" is the order id and "postion" the row index into dataBeanList. Refunds add
        // "question" and "quesId" for the reason text and id. Unknown what values are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    OrderCancel(msg.getData().getString("order"), msg.getData().getInt("postion"));
                    break;
                case 1:
                    //退款
                    OrderRefund(msg.getData().getString("order"), msg.getData().getInt("postion"), msg.getData().getString("question"), msg.getData().getInt("quesId"));
                    break;
                // As on the all-orders tab, payment here skips the method dialog and pays
                // through Alipay.
                case 2:
                    //支付
                    OrderPrepay(msg.getData().getString("order") + "");
                    break;
                case 3:
                    //删除订单
                    OrderDelete(msg.getData().getString("order"), msg.getData().getInt("postion"));
                    break;
                case 4:
                    //确认收货
                    OrderConfirm(msg.getData().getString("order"), msg.getData().getInt("postion"));
                    break;
            }
        }
    };

    /**
     * Each call rebinds the views, creates a fresh adapter and starts another fetch, even when the
     * root layout is reused.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        intintView(inflater);
        return view;
    }

    private int num = 0;

    /**
     * A reused root is detached from its former parent first, since a View may have only one
     * parent and the container adds the returned view again.
     */
    private void intintView(LayoutInflater inflater) {
        if (mRootView == null || mRootView.get() == null) {
            view = inflater.inflate(R.layout.order, null);
            mRootView = new WeakReference<>(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        //获取控件
        ptrRemind = (SmartRefreshLayout) view.findViewById(R.id.ptrRemind);
        imgview = (ImageView) view.findViewById(R.id.imgview);
        recview = (RecyclerView) view.findViewById(R.id.recview_recy);
        recview.setNestedScrollingEnabled(false);
        // One column in vertical orientation makes the grid a simple vertical list.
        mLayoutManager = new GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false);
        orderListAdapter = new OrderListAdapter(dataBeanList, mActivity, handler);
        recview.setLayoutManager(mLayoutManager);
        // The reused root keeps its list and the spacing added before.
        if (recview.getItemDecorationCount() == 0) {
            recview.addItemDecoration(new SpaceItemDecoration(12));
        }
        // 1 is the list selector for this tab, and the refresh listener sends the same value.
        getOrderList(1);
        scroolview();
    }


    private void scroolview() {
        // Both listeners finish their spinner from a Timer thread 2000 ms later. Refresh queues a
        // fetch and calls finishRefresh without waiting for the reply, while load-more loads no
        // further page.
        ptrRemind.setEnableRefresh(true);
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //延时2000毫秒，传入的时间越长； 停留的时候越久
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getOrderList(1);
                        ptrRemind.finishRefresh();//完成刷新
                    }
                }, 2000);

            }
        });

        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ptrRemind.finishLoadMore();//完成加载
                    }
                }, 2000);
            }
        });
    }

    //获取订单列表
    private void getOrderList(final int num) {
        // With errno 0, the server's list replaces dataBeanList, the empty-state image is swapped
        // with the list, and the adapter is reattached. Other errno values change nothing and show
        // nothing.
        Enqueue.OrderList(num).enqueue(new Callback<Data<OrderListBean>>() {
            @Override
            public void onResponse(Call<Data<OrderListBean>> call, Response<Data<OrderListBean>> response) {
                if (response == null) {
                    return;
                }
                Data<OrderListBean> data = response.body();
                if (data.getErrno() == 0) {
                    // clear() acts on the old list that is about to be dropped, not on the
                    // incoming one.
                    dataBeanList.clear();
                    dataBeanList = data.getData().getData();
                    if (dataBeanList.size() > 0) {
                        imgview.setVisibility(View.GONE);
                        recview.setVisibility(View.VISIBLE);
                    } else {
                        recview.setVisibility(View.GONE);
                        imgview.setVisibility(View.VISIBLE);
                    }
                    // Reattaching the adapter on every reply forces all rows to be bound again.
                    recview.setAdapter(orderListAdapter);
                    orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int postion, int id) {
                            //设置跳转
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MyOrderMsgActivity.class);
                            // postion is looked up in whichever list the field holds at tap time.
                            intent.putExtra("orderId", dataBeanList.get(postion).getId());
                            startActivity(intent);
                        }
                    });
                    orderListAdapter.updateData(dataBeanList);
                }
            }

            @Override
            public void onFailure(Call<Data<OrderListBean>> call, Throwable throwable) {
                mActivity.showToast(throwable.toString());
            }
        });
    }

    //取消订单
    private void OrderCancel(String id, int position) {
        // position is the adapter index sent with the action. The row is taken there before the
        // request, so a list replaced or shifted before the reply leaves the other orders alone.
        final PayBean bean = new PayBean();
        bean.setOrderId(id);
        OrderListBean.DataBean row = dataBeanList.get(position);
        Enqueue.OrderCancel(bean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) {
                    return;
                }
                Data<PayInfoBean> data = response.body();
                if (data.getErrno() == 0) {
                    // Only the status text changes; the order stays listed until the next fetch.
                    row.setOrderStatusText("取消");
                    orderListAdapter.updateData(dataBeanList);
                } else {
                    mActivity.showToast(data.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable throwable) {
                mActivity.showToast(throwable.toString());
            }
        });
    }

    //退款
    private void OrderRefund(String id, int postion, String returnrea, int returnid) {
        final PayBean bean = new PayBean();
        // The cancel reason text and id are sent in the same PayBean as the order id.
        bean.setOrderId(id);
        bean.setCancelReason(returnrea);
        bean.setCancelReasonId(returnid);
        // The row is taken before the request so the reply updates that object, not whatever sits
        // at postion later.
        OrderListBean.DataBean row = dataBeanList.get(postion);
        Enqueue.OrderRefund(bean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) {
                    return;
                }
                Data data = response.body();
                if (data.getErrno() == 0) {
                    // Success leaves the row in place with a refund-in-progress status, and a
                    // non-zero errno leaves it unchanged without a message.
                    row.setOrderStatusText("订单取消,退款中");
                    orderListAdapter.updateData(dataBeanList);
                }
            }

            @Override
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable throwable) {
                mActivity.showToast(throwable.toString());
            }
        });
    }

    //删除订单
    private void OrderDelete(String id, int postion) {
        final PayBean bean = new PayBean();
        bean.setOrderId(id);
        // The row object is captured here, before the request.
        OrderListBean.DataBean row = dataBeanList.get(postion);
        Enqueue.OrderDelete(bean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) {
                    return;
                }
                Data<PayInfoBean> data = response.body();
                if (data.getErrno() == 0) {
                    // remove(Object) removes the captured row rather than an index. After a
                    // refresh has replaced the list, that row is usually missing and nothing is
                    // removed. A non-zero errno shows nothing.
                    dataBeanList.remove(row);
                    orderListAdapter.updateData(dataBeanList);
                }

            }

            @Override
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable throwable) {
                mActivity.showToast(throwable.toString());
            }
        });
    }

    //支付
    private void OrderPrepay(String id) {
        //调起支付宝
        PayStartOrWx.aliPayOrder(mActivity, id);
    }

    //微信支付
    private void OrderPayWx(String id, final String num) {
        PayBean bean = new PayBean();
        bean.setOrderId(id);
        bean.setPayType(num);
        Enqueue.OrderpayWx(bean).enqueue(new Callback<Data<WxPayBean>>() {
            @Override
            public void onResponse(Call<Data<WxPayBean>> call, Response<Data<WxPayBean>> response) {
                if (response == null) {
                    return;
                }
                Data<WxPayBean> data = response.body();
                WxPayBean msg = data.getData();
                if (data.getErrno() == 0) {
                    if (num.equals("2")) {
                        PayStartOrWx.wxPay(mActivity,msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<Data<WxPayBean>> call, Throwable throwable) {
                mActivity.showToast(throwable.toString());
            }
        });
    }

    //确认收货
    private void OrderConfirm(String id, int postion) {
        PayBean bean = new PayBean();
        bean.setOrderId(id);
        // The row is captured before the request. On errno 0 it is marked as received and kept in
        // the list; other errno values show nothing.
        OrderListBean.DataBean row = dataBeanList.get(postion);
        Enqueue.OrderConfirm(bean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) {
                    return;
                }
                Data<PayInfoBean> data = response.body();
                if (data.getErrno() == 0) {
                    row.setOrderStatusText("已收货");
                    orderListAdapter.updateData(dataBeanList);
                }
            }

            @Override
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable throwable) {
                mActivity.showToast(throwable.toString());
            }
        });
    }
}
