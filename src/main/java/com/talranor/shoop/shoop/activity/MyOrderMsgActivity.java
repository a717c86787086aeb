/*
 * Order detail screen. It reads "orderId" from the intent (default 0) and requests that order
 * through Enqueue.OrderDetail. It fills six text views from the order info and passes the goods
 * list, status text and goods price to OrderXqAdapter. The adapter is created over an empty list
 * in intintView and updated in place when data arrives. Errno 501 opens a dialog that can send the
 * user to login.
 */
package com.talranor.shoop.shoop.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.OrderXqAdapter;
import com.talranor.shoop.shoop.dialog.showDilog;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.OrderMsgBean;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderMsgActivity extends BaseActivity {
    private RecyclerView rcview;
    private GridLayoutManager mLayoutManager;
    /**
     * Starts empty so the adapter can be attached before any response; it is later replaced by the
     * server's list.
     */
    private List<OrderMsgBean.OrderGoodsBean> getOrderGoods = new ArrayList<>();
    private OrderXqAdapter orderXqAdapter;
    private TextView txt_psfmoney;
    private TextView txt_amount;
    private TextView txt_ordno;
    private TextView txt_time;
    private TextView txt_pepole;
    private TextView txt_adress;
    /**
     * Status text and goods price taken from the response and passed to the adapter together with
     * the goods.
     */
    public String proZt;
    public String proAmount;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_msg);
        setTitleVisibale(1);
        setTitle("订单详情");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intintView();

    }

    private void intintView() {
        txt_psfmoney=(TextView)findViewById(R.id.txt_psfmoney);
        txt_amount=(TextView)findViewById(R.id.txt_amount);
        txt_ordno=(TextView)findViewById(R.id.txt_ordno);
        txt_time=(TextView)findViewById(R.id.txt_time);
        txt_pepole=(TextView)findViewById(R.id.txt_pepole);
        txt_adress=(TextView)findViewById(R.id.txt_adress);
        rcview = (RecyclerView) findViewById(R.id.rcview);
        orderXqAdapter = new OrderXqAdapter(getOrderGoods, this);
        // A one-column grid, which lays rows out as a vertical list.
        mLayoutManager = new GridLayoutManager(this,1, OrientationHelper.VERTICAL, false);
        rcview.setLayoutManager(mLayoutManager);
        rcview.addItemDecoration(new SpaceItemDecoration(12));
        rcview.setAdapter(orderXqAdapter);
        // The request goes out only after the adapter is attached, so the response needs only
        // updateData.
        getMsg(getIntent().getIntExtra("orderId",0));
    }

    private void getMsg(int arderid) {
        Log.d("OrderId", arderid + "");
        Enqueue.OrderDetail(arderid).enqueue(new Callback<Data<OrderMsgBean>>() {
            @Override
            public void onResponse(Call<Data<OrderMsgBean>> call, Response<Data<OrderMsgBean>> response) {
                if (response==null){
                    return;
                }
                Data<OrderMsgBean> body = response.body();
                if (body.getErrno()==0){
                   OrderMsgBean.OrderInfoBean orderInfo = body.getData().getOrderInfo();
                    // Each value is shown as returned, after its label prefix.
                    txt_psfmoney.setText("配送费：" +orderInfo.getFreightPrice()+ "");
                    txt_amount.setText("实付:" + orderInfo.getActualPrice());
                    txt_ordno.setText( orderInfo.getOrderSn());
                    txt_time.setText( orderInfo.getAddTime());
                    txt_pepole.setText( orderInfo.getConsignee());
                    txt_adress.setText( orderInfo.getAddress());
                    proZt=orderInfo.getOrderStatusText();
                    // The price is turned into a String by concatenation, because the adapter
                    // takes it in that form.
                    proAmount=orderInfo.getGoodsPrice()+"";
                        // The field is reassigned to the response's list rather than filled in
                        // place, and the adapter receives that list through updateData.
                        getOrderGoods=body.getData().getOrderGoods();
                    orderXqAdapter.updateData(getOrderGoods,proZt,proAmount);
                    // Redraws every row after the new data is in.
                    orderXqAdapter.notifyDataSetChanged();
                }else if (body.getErrno()==501){
                    // The OK listener goes to login via goLogin, and the other listener argument
                    // is null. Any other non-zero errno shows nothing.
                    showPopHd("亲，为更好的服务您，请登录后 继续使用","取消","确定", new showDilog.OKButtonOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, View view) {
                            goLogin(MyOrderMsgActivity.this);

                        }
                    },null);


                }
            }

            @Override
            public void onFailure(Call<Data<OrderMsgBean>> call, Throwable t) {
                // On a network failure the throwable's text is shown as a toast.
                showToast(t.toString());
            }
        });
    }
}
