/*
 * Shows orders fetched from the server in a single-column list with a pull-to-refresh header and
 * an empty-state image, and carries out the row actions that the adapter posts to the handler.
 * Each onCreateView inflates the layout once and then reuses it, builds a new adapter, fetches the
 * list and wires up the refresh listeners. A fetch swaps dataBeanList for the server's list.
 * Cancel, refund, delete and confirm each send one request and, on success, change or remove the
 * row captured at its index before the request, then give the whole list back to the adapter. Pay
 * only starts the Alipay flow.
 */
package com.talranor.shoop.shoop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
 * Order list screen. Row buttons in the adapter post messages to the handler, and each message
 * updates in place the row that was at its index when the message was handled.
 */
public class AllOrderFragment extends BaseFragment {
    /**
     * Strong reference to the root view. Because this field holds it, mRootView is not cleared
     * while the fragment instance lives, so a second onCreateView finds the cached view.
     */
    private View view;
    protected WeakReference<View> mRootView;
    private ImageView imgview;
    private RefreshLayout ptrRemind;
    private RecyclerView recview;
    private OrderListAdapter orderListAdapter;
    /**
     * Each successful fetch replaces this list object rather than refilling it, so anything that
     * kept the previous object no longer sees the rows on screen.
     */
    private List<OrderListBean.DataBean> dataBeanList = new ArrayList<>();
    private GridLayoutManager mLayoutManager;

    /**
     * The Bundle keys are read as follows: "order" is the order id, "postion" is the row index,
     * and for refunds "question" and "quesId" are the reason text and its id. Any other what value
     * is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    OrderCancel(msg.getData().getString("order"), msg.getData().getInt("postion"));
                    break;
                case 1:
                    OrderRefund(msg.getData().getString("order"), msg.getData().getInt("postion"), msg.getData().getString("question"), msg.getData().getInt("quesId"));
                    break;
                case 2:
                    OrderPrepay(msg.getData().getString("order") + "", "1");
                    break;
                case 3:
                    OrderDelete(msg.getData().getString("order"), msg.getData().getInt("postion"));
                    break;
                case 4:
                    OrderConfirm(msg.getData().getString("order"), msg.getData().getInt("postion"));
                    break;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        intintView(inflater);
        return view;
    }

    private void intintView(LayoutInflater inflater) {
        // Reuse the cached root view, detaching it from its previous parent
        if (mRootView == null || mRootView.get() == null) {
            // With a null parent the layout's root params are not resolved against a container;
            // the fragment manager attaches the returned view later.
            view = inflater.inflate(R.layout.order, null);
            mRootView = new WeakReference<View>(view);
        } else {
            // A view that still has a parent cannot be added to another one, so the cached root is
            // detached before it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }
        ptrRemind =(SmartRefreshLayout)view.findViewById(R.id.ptrRemind);
        imgview = view.findViewById(R.id.imgview);
        recview = view.findViewById(R.id.recview_recy);
        recview.setNestedScrollingEnabled(false);

        // One span in vertical orientation makes the grid behave as a plain single-column list.
        mLayoutManager = new GridLayoutManager(mActivity, 1, OrientationHelper.VERTICAL, false);
        // A fresh adapter is built on every onCreateView, given the current list object and the
        // handler its row buttons post to. It is attached to the RecyclerView only after a
        // successful fetch.
        orderListAdapter = new OrderListAdapter(dataBeanList, mActivity,handler);
        recview.setLayoutManager(mLayoutManager);
        // The reused root keeps its list and the spacing added before.
        if (recview.getItemDecorationCount() == 0) recview.addItemDecoration(new SpaceItemDecoration(12));

        // Refetches on every onCreateView, including when the cached root is reused.
        getOrderList(0);

        scroolview();

    }
    private int num = 0;

    /**
     * A pull-down refetches after a 2000 ms delay and then closes the header; a pull-up only
     * closes the footer after the same delay. Each pull creates its own Timer, and the task runs
     * on that Timer's background thread.
     */
    private void scroolview() {

        ptrRemind.setEnableRefresh(true);
        ptrRemind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    public void run() {
                        getOrderList(0);
                        ptrRemind.finishRefresh();
                    }
                }, 2000);
            }
        });
        ptrRemind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Timer t1 = new Timer();
                t1.schedule(new TimerTask() {
                    public void run() {
                        ptrRemind.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }


    /**
     * postion is passed straight to Enqueue.OrderList, and every call here uses 0. On success the
     * response list replaces dataBeanList and decides whether the list or the empty image shows. A
     * non-zero errno changes nothing, and a failed call shows the throwable's text as a toast.
     */
    private void getOrderList(int postion) {
        Enqueue.OrderList(postion).enqueue(new Callback<Data<OrderListBean>>() {
            @Override
            public void onResponse(Call<Data<OrderListBean>> call, Response<Data<OrderListBean>> response) {
                if (null == response) {
                    return;
                }
                Data<OrderListBean> data = response.body();
                if (data.getErrno() == 0) {


                    // clear() empties the previous list object before the field is pointed at the
                    // server's list. Row objects already captured by pending actions keep
                    // existing.
                    dataBeanList.clear();
                    dataBeanList = data.getData().getData();
                    // Example: zero orders hides the RecyclerView and shows imgview; one or more
                    // orders does the reverse.
                    if (dataBeanList.size()>0){
                        imgview.setVisibility(View.GONE);
                        recview.setVisibility(View.VISIBLE);
                    }else{
                        recview.setVisibility(View.GONE);
                        imgview.setVisibility(View.VISIBLE);
                    }
                    // setAdapter and the click listener run again on every successful fetch. The
                    // listener reads dataBeanList when tapped, so it indexes the latest list.
                    recview.setAdapter(orderListAdapter);
                    orderListAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int postion, int mPostion) {
                            Intent intent= new Intent();
                            intent.setClass(mActivity, MyOrderMsgActivity.class);
                            intent.putExtra("orderId", dataBeanList.get(postion).getId());
                            startActivity(intent);
                        }
                    });
                    // updateData receives the new list object, because the adapter was built with
                    // an earlier one.
                    orderListAdapter.updateData(dataBeanList);
                }
            }

            @Override
            public void onFailure(Call<Data<OrderListBean>> call, Throwable t) {
                mActivity.showToast(t.toString());
            }
        });
    }

    /**
     * On success the row's status text is changed locally and nothing is refetched. The row is
     * taken at postion before the request, so a refresh or a delete that replaces or shifts the
     * list before the reply leaves the other orders alone.
     */
    private void OrderCancel(String orderId, int postion) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        // An index outside the current list throws IndexOutOfBoundsException here, before any
        // request is sent.
        OrderListBean.DataBean row = dataBeanList.get(postion);
        Enqueue.OrderCancel(payBean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) return;
                Data<PayInfoBean> body = response.body();
                if (body.getErrno() == 0) {
                    row.setOrderStatusText("取消");
                    orderListAdapter.updateData(dataBeanList);
                } else {
                    // Only cancel shows the server's errmsg. Refund, delete and confirm ignore a
                    // non-zero errno.
                    mActivity.showToast(body.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable t) {
                mActivity.showToast(t.toString());
            }
        });
    }

    /**
     * Sends the order id together with the chosen reason text and id. On success the captured row
     * gets the refund status text. A non-zero errno does nothing. A failed call shows a two-button
     * dialog instead of a toast, passing null for both trailing arguments.
     */
    private void OrderRefund(String orderId, int postion, String question, int quesId) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        payBean.setCancelReason(question);
        payBean.setCancelReasonId(quesId);
        OrderListBean.DataBean row = dataBeanList.get(postion);
        Enqueue.OrderRefund(payBean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) return;
                Data<PayInfoBean> body = response.body();
                if (body.getErrno() == 0) {
                    row.setOrderStatusText("订单取消, 退款中");
                    orderListAdapter.updateData(dataBeanList);
                }
            }

            @Override
            public void onFailure(Call<Data<PayInfoBean>> call, Throwable t) {
                mActivity.showPopHd("亲，您的订单已超时，骑手已接单，如还需退单请联系客服【0123-45678901】","确定","取消",null,null);
            }
        });
    }

    /**
     * Example: deleting index 1 of [A, B, C] leaves [A, C], and C moves to index 1, so any later
     * message for C must carry the new index.
     */
    private void OrderDelete(String orderId, int postion) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        OrderListBean.DataBean row = dataBeanList.get(postion);

        Enqueue.OrderDelete(payBean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) return;
                Data<PayInfoBean> body = response.body();
                if (body.getErrno() == 0) {
                    // The row itself is removed, not an index: later rows shift up by one.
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

    /**
     * Pays the order through PayStartOrWx.aliPayOrder, which first asks the server for its Alipay
     * payment data. The list is not changed here.
     */
    private void OrderPrepay(String orderId, String type) {
        PayStartOrWx.aliPayOrder(mActivity, orderId);
    }

    /**
     * On success the captured row is marked as received. A non-zero errno leaves it unchanged, and
     * a failed call shows the throwable as a toast.
     */
    private void OrderConfirm(String orderId, int postion) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        OrderListBean.DataBean row = dataBeanList.get(postion);

        Enqueue.OrderConfirm(payBean).enqueue(new Callback<Data<PayInfoBean>>() {
            @Override
            public void onResponse(Call<Data<PayInfoBean>> call, Response<Data<PayInfoBean>> response) {
                if (response == null) return;
                Data<PayInfoBean> body = response.body();
                if (body.getErrno() == 0) {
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
