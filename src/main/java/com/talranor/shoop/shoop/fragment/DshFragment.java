/*
 * Shows a list of orders fetched with type 3 and runs the per-order actions cancel, refund, pay,
 * delete and confirm. The root view is kept behind a weak reference and reused on later
 * onCreateView calls. getOrderList fills dataBeanList and the adapter, and the adapter is given
 * the handler, whose message codes 0 to 4 pick which action request to send, using the order id
 * and row position read from the message bundle. Each action's success callback edits or removes
 * the row captured before its request and hands dataBeanList to the adapter again without
 * refetching. Pull-to-refresh refetches after a 2000 ms delay.
 */
package com.talranor.shoop.shoop.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.talranor.shoop.shoop.dialog.PayWayDialog;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.AliPayInfoBean;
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

public class DshFragment extends BaseFragment {

    /**
     * Weak handle to the inflated root; while it still resolves, onCreateView returns the same
     * view instead of inflating a new one.
     */
    protected WeakReference<View> mRootView;
    /**
     * Strong reference to that same root; onCreateView returns this field and the reuse branch
     * reads its parent.
     */
    private View view;
    //订单记录
    private List<OrderListBean.DataBean> dataBeanList = new ArrayList<>();
    private OrderListAdapter orderListAdapter;
    private RecyclerView recview;
    private GridLayoutManager mLayoutManager;
    private RefreshLayout ptrRemind;
    private ImageView imgview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        intintView(inflater);
        return view;
    }

    private void intintView(LayoutInflater inflater) {

        // A cached root is detached from its previous parent before it is returned again, because
        // a view with a parent cannot be added to the new container.
        if (mRootView == null || mRootView.get() == null) {
            // Inflated with a null parent, so nothing is attached here; the fragment's container
            // adds the returned view.
            view = inflater.inflate(R.layout.order, null);
            mRootView = new WeakReference<View>(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        ptrRemind = (SmartRefreshLayout) view.findViewById(R.id.ptrRemind);
        imgview = (ImageView) view.findViewById(R.id.imgview);
        recview = (RecyclerView) view.findViewById(R.id.recview_recy);
        recview.setNestedScrollingEnabled(false);
        // A span count of 1 in vertical orientation lays the orders out as a single column.
        mLayoutManager = new GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false);
        // A new adapter is built on each call, bound to the list object held now and given the
        // handler declared below, which turns action messages into order requests.
        orderListAdapter = new OrderListAdapter(dataBeanList, mActivity,handler);
        recview.setLayoutManager(mLayoutManager);
        // The reused root keeps its list and the spacing added before.
        if (recview.getItemDecorationCount() == 0) recview.addItemDecoration(new SpaceItemDecoration(12));

        // The list is requested with type 3 both here and on pull-to-refresh.
        getOrderList(3);
        scroolview();

    }

    /**
     * Enables pull-to-refresh and attaches both listeners; each pull creates a new Timer whose
     * task runs after 2000 ms on that Timer's own thread.
     */
    private void scroolview() {
        ptrRemind.setEnableRefresh(true);
        //刷新
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The fetch is only enqueued here, so the refresh indicator closes right
                        // away rather than when the response arrives.
                        getOrderList(3);
                        ptrRemind.finishRefresh();
                    }
                }, 2000);
            }
        });
        //加载更多
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Load-more fetches nothing; it only closes the loading indicator after
                        // the delay, so the list stays as the last fetch returned it.
                        ptrRemind.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    //请求订单列表
    private void getOrderList(int type) {
        // Success means errno 0; any other errno leaves the screen unchanged with no message,
        // while a transport failure shows the throwable's text as a toast.
        Enqueue.OrderList(type).enqueue(new Callback<Data<OrderListBean>>() {
            @Override
            public void onResponse(Call<Data<OrderListBean>> call, Response<Data<OrderListBean>> response) {
                if (response == null) return;
                Data<OrderListBean> mData = response.body();
                if (mData.getErrno() == 0) {
                    // Empties the list object held until now, then the field is repointed at the
                    // list from the response, so later positions resolve against the new rows.
                    dataBeanList.clear();
                    //设置数据源
                    dataBeanList = mData.getData().getData();
                    // A non-empty result hides the placeholder image and shows the list; an empty
                    // one does the reverse.
                    if (dataBeanList.size() > 0) {
                        imgview.setVisibility(View.GONE);
                        recview.setVisibility(View.VISIBLE);
                    } else {
                        recview.setVisibility(View.GONE);
                        imgview.setVisibility(View.VISIBLE);
                    }
                    // The adapter and its click listener are attached again on every successful
                    // fetch; the listener reads dataBeanList at click time, so it resolves against
                    // the latest list.
                    recview.setAdapter(orderListAdapter);
                    orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position, int subPosition) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MyOrderMsgActivity.class);
                            // Opens the order detail screen with the tapped row's id under the key
                            // orderId.
                            intent.putExtra("orderId", dataBeanList.get(position).getId());
                            startActivity(intent);
                        }
                    });
                    // Gives the adapter the list object the field now holds, which is no longer
                    // the one it was constructed with.
                    orderListAdapter.updateData(dataBeanList);
                }
            }

            @Override
            public void onFailure(Call<Data<OrderListBean>> call, Throwable t) {
                mActivity.showToast(t.toString());

            }
        });
    }

    //1.订单取消
    private void OrderCancel(String orderId,int position) {
        // Sends a cancel request carrying only the order id.
        PayBean orderBean = new PayBean();
        orderBean.setOrderId(orderId);
        // The row object is captured before sending, so the response edits that order even if a
        // deletion shifts positions meanwhile; a position outside the list throws
        // IndexOutOfBoundsException here, before any request goes out.
        OrderListBean.DataBean row = dataBeanList.get(position);
        Enqueue.OrderCancel(orderBean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) return;
                //获取返回信息
                Data<PayInfoBean> info = response.body();
                // On success the status text is changed locally instead of refetching; on a
                // non-zero errno the server's errmsg is shown as a toast.
                if (info.getErrno() == 0) {
                    row.setOrderStatusText("取消");
                    orderListAdapter.updateData(dataBeanList);
                }else {
                    mActivity.showToast(info.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable t) {
                mActivity.showToast(t.toString());

            }
        });
    }

    //2.订单退款
    private void OrderRefund(String orderId,int position,String reason,int reasonId) {
        // Sends the order id together with the cancel reason text and its id, which the handler
        // takes from the message's question and quesId keys.
        PayBean orderBean = new PayBean();
        orderBean.setOrderId(orderId);
        orderBean.setCancelReason(reason);
        orderBean.setCancelReasonId(reasonId);
        OrderListBean.DataBean row = dataBeanList.get(position);
        Enqueue.OrderRefund(orderBean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) return;
                //获取返回信息
                Data<PayInfoBean> info = response.body();
                // On success only the captured row's status text changes; a non-zero errno is
                // dropped without a message, unlike cancel.
                if (info.getErrno() == 0) {
                   row.setOrderStatusText("订单取消,退款中");
                   orderListAdapter.updateData(dataBeanList);
                }
            }

            @Override
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable t) {
                mActivity.showToast(t.toString());

            }
        });
    }

    //3.订单删除
    private void OrderDelete(String orderId,int position) {
        PayBean orderBean = new PayBean();
        orderBean.setOrderId(orderId);
        // The row is taken by position before the request and removed by object afterwards.
        OrderListBean.DataBean row = dataBeanList.get(position);
        Enqueue.OrderDelete(orderBean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) return;
                //获取返回信息
                Data<PayInfoBean> info = response.body();
                if (info.getErrno() == 0) {
                    // Removing the row shifts every later row down by one. Actions already sent
                    // hold their own rows, taken before their requests.
                    dataBeanList.remove(row);
                    orderListAdapter.updateData(dataBeanList);
                }
            }

            @Override
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable t) {
                mActivity.showToast(t.toString());

            }
        });
    }

    //4.订单支付(支付宝)
    private void OrderPrepay(String orderId,String payType) {
        // Requests payment data for the order with the given pay type; this reply is an
        // AliPayInfoBean itself, not wrapped in Data like the other calls.
        PayBean orderBean = new PayBean();
        orderBean.setOrderId(orderId);
        orderBean.setPayType(payType);
        Enqueue.OrderPrepay(orderBean).enqueue(new Callback<AliPayInfoBean>() {
            @Override
            public void onResponse(Call<AliPayInfoBean> call, Response<AliPayInfoBean> response) {
                if (response == null) return;
                //获取返回信息
                AliPayInfoBean info = response.body();
                if (info.getErrno() == 0) {
                   // Only pay type "1" starts the aliPay flow with the returned data, and the
                   // handler always passes "1" here; a non-zero errno shows errmsg instead.
                   if (payType.equals("1")){
                       PayStartOrWx.aliPay(mActivity, info.getData());
                   }
                }else {
                   mActivity.showToast(info.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<AliPayInfoBean> call, Throwable t) {
                mActivity.showToast(t.toString());

            }
        });
    }

    //4.订单支付(微信)
    private void OrderPayWx(String orderId,String payType) {
        // Same request shape as OrderPrepay but sent through OrderpayWx, whose reply wraps a
        // WxPayBean in Data.
        PayBean orderBean = new PayBean();
        orderBean.setOrderId(orderId);
        orderBean.setPayType(payType);
        Enqueue.OrderpayWx(orderBean).enqueue(new Callback<Data<WxPayBean>>() {
            @Override
            public void onResponse(Call<Data<WxPayBean>> call, Response<Data<WxPayBean>> response) {
                if (response == null) return;
                //获取返回信息
                Data<WxPayBean> data = response.body();
                // The payload is read before errno is checked, but it is only used when errno is 0
                // and the pay type is "2", which is what the handler passes; a non-zero errno
                // shows no message.
                WxPayBean actioBean = data.getData();
                if (data.getErrno() == 0) {
                    if (payType.equals("2")){
                        PayStartOrWx.wxPay(mActivity, actioBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<Data<WxPayBean>> call, Throwable t) {
                mActivity.showToast(t.toString());

            }
        });
    }

    //5.订单确认
    private void OrderConfirm(String orderId,int position) {
        // Sends a confirm request; on errno 0 the captured row's status text is updated locally,
        // and on any other errno nothing is shown.
        PayBean orderBean = new PayBean();
        orderBean.setOrderId(orderId);
        OrderListBean.DataBean row = dataBeanList.get(position);
        Enqueue.OrderConfirm(orderBean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) return;
                //获取返回信息
                Data<PayInfoBean> data = response.body();
                if (data.getErrno() == 0) {
                    row.setOrderStatusText("已收货");
                    orderListAdapter.updateData(dataBeanList);
                }
            }

            @Override
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable t) {
                mActivity.showToast(t.toString());

            }
        });
    }

    /**
     * Created without a Looper argument, so it delivers on the looper of the thread that
     * constructs the fragment. msg.what selects the action; the bundle carries the order id under
     * "order" and the row position under "postion", spelled that way, and refund also reads
     * "question" and "quesId". Codes outside 0 to 4 fall through and do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //订单取消
                case 0:
                    OrderCancel(msg.getData().getString("order"),msg.getData().getInt("postion"));
                    break;
                //订单退款
                case 1:
                    OrderRefund(msg.getData().getString("order"),msg.getData().getInt("postion"),msg.getData().getString("question"),msg.getData().getInt("quesId"));
                    break;
                //订单支付
                case 2:
                    // Payment takes no position: mActivity.selectPay is given two listeners, the
                    // first starting the aliPay request with type "1" and the second the wxPay
                    // request with type "2".
                    final String order = msg.getData().getString("order");
                    mActivity.selectPay(new PayWayDialog.OKButtonOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, View v) {
                            //支付宝支付
                            OrderPrepay(order+("") , "1");
                        }
                    }, new PayWayDialog.OKButtonOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, View v) {
                            //微信支付
                            OrderPayWx(order+("") , "2");

                        }
                    });
                    break;
                //订单删除
                case 3:
                    OrderDelete(msg.getData().getString("order"),msg.getData().getInt("postion"));
                    break;
                //订单确认
                case 4:
                    OrderConfirm(msg.getData().getString("order"),msg.getData().getInt("postion"));
                    break;
            }
        }
    };


    private int num=0;
}
