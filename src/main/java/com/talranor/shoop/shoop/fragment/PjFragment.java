/*
 * Shows the user's orders in a pull-to-refresh RecyclerView and lets each row cancel, refund,
 * delete, confirm receipt or pay. The list adapter posts Messages to the handler, which picks one
 * network method per action by what. Each method sends a PayBean through Enqueue and, when errno
 * is 0, updates the row it captured when the request was made, then pushes dataBeanList back into
 * the adapter. The root view is kept in a weak reference and reused across onCreateView calls, and
 * every creation reloads list type 4. Paying first asks the hosting activity for a payment method,
 * then requests Alipay or WeChat parameters and hands them to PayStartOrWx.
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

public class PjFragment extends BaseFragment {

    /**
     * Holds the inflated root weakly; while it is still reachable, intintView reuses it instead of
     * inflating again.
     */
    protected WeakReference<View> mRootView;
    private View view;
    private RefreshLayout ptrRemind;
    private RecyclerView recview;
    private GridLayoutManager mLayoutManager;
    private OrderListAdapter orderListAdapter;
    private ImageView imgview;
    /**
     * The rows currently shown. getOrderList replaces this reference with the server's list, and
     * the action methods look rows up in it by the position the adapter reported.
     */
    private List<OrderListBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * builds the fragment. It is handed to the adapter, and each action reads the Bundle keys
     * order, postion, question and quesId from the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A what value outside 0 to 4 falls through and does nothing.
            switch (msg.what) {
                case 0://取消
                    OrderCancel(msg.getData().getString("order"), msg.getData().getInt("postion"));
                    break;
                case 1://退款
                    // A refund also carries the reason text and its id for the server.
                    OrderRefund(msg.getData().getString("order"),
                            msg.getData().getInt("postion"), msg.getData().getString("question"), msg.getData().getInt("quesId"));
                    break;
                case 2://去支付
                    Pay(msg);
                    break;
                case 3://删除
                    OrderDelete(msg.getData().getString("order"), msg.getData().getInt("postion"));
                    break;
                case 4://完成
                    OrderConfirm(msg.getData().getString("order"), msg.getData().getInt("postion"));
                    break;
            }
        }
    };
    private int num = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds or reuses the root, so view is already set when it is returned.
        intintView(inflater);

        return view;

    }

    private void intintView(LayoutInflater inflater) {
        // When reusing the cached root, detach it from its previous container first, because a
        // View can have only one parent and must be free before the fragment manager attaches it
        // again.
        if (mRootView != null && mRootView.get() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        } else {
            // Inflated without a parent; the fragment manager attaches it to the container later.
            view = inflater.inflate(R.layout.order, null);
            mRootView = new WeakReference<View>(view);
        }
        // These lookups and the adapter setup run on both paths, so the fields point at the
        // current root and a fresh adapter is built over dataBeanList.
        ptrRemind = (SmartRefreshLayout) view.findViewById(R.id.ptrRemind);
        imgview = view.findViewById(R.id.imgview);
        recview = view.findViewById(R.id.recview_recy);
        recview.setNestedScrollingEnabled(false);
        // A span count of 1 makes the grid a single vertical column.
        mLayoutManager = new GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false);
        orderListAdapter = new OrderListAdapter(dataBeanList, mActivity, handler);
        recview.setLayoutManager(mLayoutManager);
        // The reused root keeps its list and the spacing added before.
        if (recview.getItemDecorationCount() == 0) {
            recview.addItemDecoration(new SpaceItemDecoration(12));
        }
        // Every creation reloads type 4, the same type that pull-to-refresh uses.
        getOrderList(4);
        scroolview();

    }

    private void scroolview() {
        ptrRemind.setEnableRefresh(true);
        // The reload waits 2000 ms on a Timer thread, and finishRefresh runs right after the
        // request is queued, not when its reply arrives.
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getOrderList(4);
                        ptrRemind.finishRefresh();
                    }
                }, 2000);

            }
        });
        // Load-more fetches nothing; it only closes the footer after 2000 ms, so the list is never
        // paged.
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ptrRemind.finishLoadMore();
                    }
                }, 2000);

            }
        });
    }

    /**
     * Replaces the whole list with the server's orders of the given type.
     */
    private void getOrderList(int type) {
        Enqueue.OrderList(type).enqueue(new Callback<Data<OrderListBean>>() {
            @Override
            public void onResponse(Call<Data<OrderListBean>> call, Response<Data<OrderListBean>> response) {
                if (response == null) {
                    return;
                }
                Data<OrderListBean> data = response.body();
                // A reply with a non-zero errno leaves the list and the views unchanged.
                if (data.getErrno() == 0) {
                    // Clearing first empties the list object the adapter was built with before the
                    // field is pointed at the new list, so old rows do not linger in it.
                    dataBeanList.clear();
                    dataBeanList = data.getData().getData();
                    // If the server returns no orders, the empty-state image is shown instead of
                    // the list.
                    if (dataBeanList.size() > 0) {
                        imgview.setVisibility(View.GONE);
                        recview.setVisibility(View.VISIBLE);
                    } else {
                        recview.setVisibility(View.GONE);
                        imgview.setVisibility(View.VISIBLE);
                    }
                    recview.setAdapter(orderListAdapter);
                    // The listener reads dataBeanList at click time, so the position indexes the
                    // latest list, and the detail screen receives that row's id as orderId.
                    orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int postion, int id) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, MyOrderMsgActivity.class);
                            intent.putExtra("orderId", dataBeanList.get(postion).getId());
                            startActivity(intent);

                        }
                    });
                    // The new list is passed in because the field no longer refers to the list the
                    // adapter was constructed with.
                    orderListAdapter.updateData(dataBeanList);
                }
            }

            @Override
            public void onFailure(Call<Data<OrderListBean>> call, Throwable t) {

                // A network failure shows the throwable's text as a toast.
                mActivity.showToast(t.toString());
            }
        });
    }

    //取消支付
    private void OrderCancel(String orderId, final int postion) {
        // Only the order id is sent.
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        // The row object is captured before the request, so the reply updates that same order even
        // if positions shift before it arrives.
        final OrderListBean.DataBean row = dataBeanList.get(postion);
        Enqueue.OrderCancel(payBean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) {
                    return;
                }
                Data<PayInfoBean> data = response.body();
                if (data.getErrno() == 0) {
                    // The row stays in the list; only its status text changes before the adapter
                    // redraws.
                    row.setOrderStatusText("取消");
                    orderListAdapter.updateData(dataBeanList);
                } else {
                    // Unlike refund, delete and confirm, cancel shows the server's error message
                    // when errno is non-zero.
                    mActivity.showToast(data.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable t) {

                mActivity.showToast(t.toString());
            }
        });
    }

    //退款
    private void OrderRefund(String orderId, final int postion, String reason, int id) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        payBean.setCancelReason(reason);
        payBean.setCancelReasonId(id);
        // The row is captured up front for the same reason as in OrderCancel.
        final OrderListBean.DataBean row = dataBeanList.get(postion);
        Enqueue.OrderRefund(payBean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) {
                    return;
                }
                Data<PayInfoBean> data = response.body();
                // A non-zero errno gets no message here; only a network failure shows a toast.
                if (data.getErrno() == 0) {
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

    //删除
    private void OrderDelete(String orderId, final int postion) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        // Captured so the reply removes this exact order.
        final OrderListBean.DataBean row = dataBeanList.get(postion);
        Enqueue.OrderDelete(payBean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) {
                    return;
                }
                Data<PayInfoBean> data = response.body();
                if (data.getErrno() == 0) {
                    // Removing by object rather than by index takes out the right row even if
                    // positions changed after the tap.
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

    /*去支付*/
    private void Pay(Message message){
        // Only the order id is read; paying does not touch the row, so the position is not needed.
        final String order = message.getData().getString("order");
        // The first listener starts Alipay with pay type "1", and the second starts WeChat Pay
        // with "2".
        mActivity.selectPay(new PayWayDialog.OKButtonOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view) {
                OrderPrepay(order+"", "1");
            }
        }, new PayWayDialog.OKButtonOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view) {
                OrderPayWx(order+"", "2");
            }
        });
    }

    private void OrderPrepay(String id, final String payType) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(id);
        payBean.setPayType(payType);
        // The Alipay reply is an AliPayInfoBean itself, not one wrapped in Data.
        Enqueue.OrderPrepay(payBean).enqueue(new Callback<AliPayInfoBean>() {
            @Override
            public void onResponse(Call<AliPayInfoBean> call, Response<AliPayInfoBean> response) {
                if (response == null) {
                    return;
                }
                AliPayInfoBean data = response.body();
                if (data.getErrno() == 0) {
                    // The Alipay flow starts only for type "1", using the returned data.
                    if (payType.equals("1")) {
                        PayStartOrWx.aliPay(mActivity, data.getData());
                    }
                } else {
                    mActivity.showToast(data.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<AliPayInfoBean> call, Throwable t) {
                mActivity.showToast(t.toString());
            }
        });
    }

    /*微信支付*/
    private void OrderPayWx(String orderId, final String PayType) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        payBean.setPayType(PayType);
        Enqueue.OrderpayWx(payBean).enqueue(new Callback<Data<WxPayBean>>() {
            @Override
            public void onResponse(Call<Data<WxPayBean>> call, Response<Data<WxPayBean>> response) {
                if (response == null) {
                    return;
                }
                Data<WxPayBean> data = response.body();
                // The payload is read before errno is checked, but it is used only on success.
                WxPayBean wxPayBean = data.getData();
                if (data.getErrno() == 0) {
                    // Payment starts only for type "2"; a non-zero errno gets no message.
                    if (PayType.equals("2")) {
                        PayStartOrWx.wxPay(mActivity, wxPayBean);
                    }

                }

            }

            @Override
            public void onFailure(Call<Data<WxPayBean>> call, Throwable t) {
                mActivity.showToast(t.toString());
            }
        });
    }

    /**
     * Marks an order as received; on success the captured row's status text becomes 已收货 and the
     * adapter redraws.
     */
    private void OrderConfirm(String orderId, final int postion) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        final OrderListBean.DataBean row = dataBeanList.get(postion);
        Enqueue.OrderConfirm(payBean).enqueue(new Callback<Data<PayInfoBean>>() {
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
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable t) {
                mActivity.showToast(t.toString());
            }
        });
    }


}
