/*
 * Shows the order confirmation screen and drives an order from pricing to payment. On creation it
 * reads the cart, address, coupon and group-buy ids from mPreferencesManager and the merchant id
 * from the intent, then CartCheckout asks the server to price the checked goods and fills the
 * address block, price lines and goods list. A pay tap runs CheckAdress, which either submits the
 * order through OrderSubmit or, once OrderId is set, goes straight to the payment-way dialog,
 * whose buttons call OrderPrepay or OrderPayWx. The address and coupon pickers report back through
 * onActivityResult, which reloads the ids, clears OrderId and prices the order again.
 */
package com.talranor.shoop.shoop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.adapter.CheckOrderAdapter;
import com.talranor.shoop.shoop.dialog.PayWayDialog;
import com.talranor.shoop.shoop.dialog.showDilog;
import com.talranor.shoop.shoop.http.Data;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.AliPayInfoBean;
import com.talranor.shoop.shoop.model.JyCartBean;
import com.talranor.shoop.shoop.model.OrderIdBean;
import com.talranor.shoop.shoop.model.PayBean;
import com.talranor.shoop.shoop.model.QrOrderBean;
import com.talranor.shoop.shoop.model.WxPayBean;
import com.talranor.shoop.shoop.pay.PayStartOrWx;
import com.talranor.shoop.shoop.utils.PhoneUtils;
import com.talranor.shoop.shoop.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 填写订单信息
 * */
public class OrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_ptq, txt_yhqms, txt_number, txt_prohj, txt_ems, txt_pay, txt_yhq, txt_hdjm, txt_psfmoney;
    private RelativeLayout real_ardess, real_yhq;
    private TextView txt_ardess;
    private EditText edt_ly;
    private RecyclerView recyview;
    private CheckOrderAdapter orderAdapter;
    private GridLayoutManager mLayoutManager;
    private TextView txt_amount;
    private RelativeLayout real_real_adress;
    private TextView txt_name, txt_mradress, txt_phone, txt_jtadress;
    /**
     * Backing list for orderAdapter; it starts empty and each successful CartCheckout with a goods
     * list replaces it and hands it to the adapter.
     */
    private List<JyCartBean.CheckedGoodsListBean> getCheckedGoodsList = new ArrayList<>();
    /**
     * Ids kept as strings because they go into request beans; they are loaded from preferences,
     * then overwritten by whatever the server chose in CartCheckout, so OrderSubmit sends the ids
     * that were priced.
     */
    private String cartId, addressId, couponId, grouponRulesId, grouponLinkId;
    /**
     * merchantId is 0 when the launching intent has no "merchantId" extra; platformCouponId
     * becomes -1 after a successful submit or onStop.
     */
    private int merchantId, platformCouponId;
    /**
     * Set from the submit response; while nonzero, every later pay tap goes straight to payment.
     * An address or coupon picked afterwards sets it back to 0, so the next tap submits anew.
     */
    private int OrderId = 0;//0表示订单尚未提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before intintView, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_order);
        setTitleVisibale(1);
        setTitle("填写订单信息");
        goBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intintView();
    }

    /**
     * Binds the views and registers this activity as click listener for the address row, coupon
     * row and pay button, then loads the ids and starts the first CartCheckout; until that
     * response arrives, no prices or goods are shown.
     */
    private void intintView() {
        txt_ptq = (TextView) this.findViewById(R.id.txt_ptq);
        txt_yhqms = (TextView) this.findViewById(R.id.txt_yhqms);
        txt_number = (TextView) this.findViewById(R.id.txt_number);
        txt_prohj = (TextView) this.findViewById(R.id.txt_prohj);
        txt_ems = (TextView) this.findViewById(R.id.txt_ems);
        txt_yhq = (TextView) this.findViewById(R.id.txt_yhq);
        txt_hdjm = (TextView) this.findViewById(R.id.txt_hdjm);
        real_yhq = (RelativeLayout) this.findViewById(R.id.real_yhq);
        real_yhq.setOnClickListener(this);
        txt_psfmoney = (TextView) this.findViewById(R.id.txt_psfmoney);
        real_ardess = (RelativeLayout) this.findViewById(R.id.real_ardess);
        real_ardess.setOnClickListener(this);
        txt_ardess = (TextView) this.findViewById(R.id.txt_ardess);
        edt_ly = (EditText) this.findViewById(R.id.edt_ly);
        recyview = (RecyclerView) this.findViewById(R.id.recyview);
        txt_amount = (TextView) this.findViewById(R.id.txt_amount);
        txt_pay = (TextView) this.findViewById(R.id.txt_pay);
        txt_pay.setOnClickListener(this);
        //实际地址
        real_real_adress = (RelativeLayout) this.findViewById(R.id.real_real_adress);
        txt_name = (TextView) this.findViewById(R.id.txt_name);
        txt_mradress = (TextView) this.findViewById(R.id.txt_mradress);
        txt_phone = (TextView) this.findViewById(R.id.txt_phone);
        txt_jtadress = (TextView) this.findViewById(R.id.txt_jtadress);
        // These values are shared with other screens through preferences; onActivityResult reads
        // them again after the coupon picker returns.
        cartId = mPreferencesManager.getcartId();
        addressId = mPreferencesManager.getaddressId();
        couponId = mPreferencesManager.getcouponId();
        platformCouponId = mPreferencesManager.getplatformCouponId();
        grouponRulesId = mPreferencesManager.getgrouponRulesId();
        grouponLinkId = mPreferencesManager.getgrouponLinkId();
        merchantId = getIntent().getIntExtra("merchantId", 0);
        orderAdapter = new CheckOrderAdapter(getCheckedGoodsList, this);
        // One span in vertical orientation, so the grid lays the goods out as a plain vertical
        // list.
        mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);

        recyview.setLayoutManager(mLayoutManager);
        recyview.addItemDecoration(new SpaceItemDecoration(5));
        recyview.setAdapter(orderAdapter);

        //加载数据
        CartCheckout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.real_ardess://地址
                Intent mIntet = new Intent();
                mIntet.setClass(this, ArdessActivity.class);
                mIntet.getIntExtra("Is", 0);
                startActivityForResult(mIntet, 0);

                break;
            case R.id.real_yhq://优惠券
                Intent intent = new Intent(OrderActivity.this, YHqListActivity.class);
                // The coupon list gets the current cart, group-buy rule and merchant, so it can
                // offer coupons that fit this order.
                intent.putExtra("cartId", cartId);
                intent.putExtra("grouponRulesId", grouponRulesId);
                intent.putExtra("merchantId", merchantId);
                startActivityForResult(intent, 1);

                break;
            case R.id.txt_pay://支付
                // txt_name is only filled by CartCheckout when the server returns a checked
                // address with a name, so empty text means no address is chosen yet; the dialog's
                // OK button opens the address picker with the same request code 0.
                if (txt_name.getText().toString().equals("")) {
                    showPopHd("您还未选择收货地址，请先选择您的收货地址", "取消", "确定", new showDilog.OKButtonOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, View v) {
                            //选择地址
                            Intent mIntet = new Intent();
                            mIntet.setClass(OrderActivity.this, ArdessActivity.class);
                            mIntet.getIntExtra("Is", 0);
                            startActivityForResult(mIntet, 0);
                        }
                    }, null);
                } else {
                    // With an address present, payment only goes ahead after the server confirms
                    // delivery.
                    CheckAdress();
                }

                break;
        }
    }

    /**
     * 检查收货地址是否能配送
     */
    private void CheckAdress() {
        // Asks the server whether addressId can be delivered for merchantId; errno 0 means yes,
        // and any other errno shows the out-of-range popup and stops there, so neither submission
        // nor payment happens.
        showLoadProgressDilog(OrderActivity.this);
        Enqueue.deliveryEnahle(addressId, merchantId).enqueue(new Callback<Data<JyCartBean>>() {
            @Override
            public void onResponse(Call<Data<JyCartBean>> call, Response<Data<JyCartBean>> response) {
                if (response == null) {
                    return;
                }
                if (response.body().getErrno() == 0) {
                    dismissProgressDialog();
                    // Once an order has been created, later pay taps skip resubmission and reopen
                    // the payment choice for the same OrderId, so a failed or cancelled payment
                    // never creates a second order, until another address or coupon is picked.
                    if (OrderId == 0) {
                        //订单尚未提交，先提交订单
                        OrderSubmit(edt_ly.getText().toString());
                    } else {
                        //选择支付方式
                        selectPay(new PayWayDialog.OKButtonOnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, View view) {
                                // Type "1" is the first payment way; OrderPrepay sends it with the
                                // order id, as text.
                                OrderPrepay(OrderId + "", "1");
                            }
                        }, new PayWayDialog.OKButtonOnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, View view) {
                                OrderPayWx(OrderId + "", "2");
                            }
                        });
                    }
                } else {
                    dismissProgressDialog();
                    showPopHd("超出配送范围", "取消", "确定", null, null);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<JyCartBean>> call, Throwable t) {
                // A network failure only shows the throwable's text; OrderId is unchanged, so the
                // user can tap pay again.
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }

    /**
     * Prices the current selection on the server and updates the screen from the reply: address,
     * goods total, freight, discounts, amount due and goods list. It also adopts the server's
     * group-buy, coupon, platform-coupon and address ids, which later submits and the coupon
     * picker use.
     */
    private void CartCheckout() {
        showLoadProgressDilog(OrderActivity.this);
        Enqueue.CartCheckout(addressId, 0, platformCouponId, grouponRulesId, merchantId + "").enqueue(new Callback<Data<JyCartBean>>() {
            @Override
            public void onResponse(Call<Data<JyCartBean>> call, Response<Data<JyCartBean>> response) {
                if (response == null) {
                    return;
                }
                Data<JyCartBean> data = response.body();
                if (data.getErrno() == 0) {
                    dismissProgressDialog();
                    // When the reply has no checked address, the address views keep their previous
                    // state; a checked address without a name switches back to the placeholder
                    // txt_ardess.
                    if (data.getData().getCheckedAddress() != null) {
                        JyCartBean.CheckedAddressBean mAdressbean = data.getData().getCheckedAddress();
                        if (mAdressbean.getName() != null) {
                            txt_ardess.setVisibility(View.GONE);
                            real_real_adress.setVisibility(View.VISIBLE);
                            txt_name.setText(mAdressbean.getName());
                            if (mAdressbean.isIsDefault()) {
                                txt_mradress.setVisibility(View.VISIBLE);
                            } else {
                                txt_mradress.setVisibility(View.GONE);
                            }
                            // The phone number is displayed masked through PhoneUtils.blurPhone,
                            // not as returned.
                            txt_phone.setText(PhoneUtils.blurPhone(mAdressbean.getMobile()));
                            txt_jtadress.setText(mAdressbean.getAddress());
                        } else {
                            txt_ardess.setVisibility(View.VISIBLE);
                            real_real_adress.setVisibility(View.GONE);
                        }

                    }
                    if ((data.getData().getGoodsTotalPrice() + "") != null) {
                        txt_prohj.setText("￥" + data.getData().getGoodsTotalPrice() + "元");
                    }
                    if ((data.getData().getFreightPrice() + "") != null) {
                        // A freight of 9999999 is shown as the out-of-range text instead of a
                        // price, while txt_psfmoney further down still shows the raw number.
                        if (data.getData().getFreightPrice() == 9999999) {
                            txt_ems.setText("超出配送范围");
                        } else {
                            txt_ems.setText("￥" + data.getData().getFreightPrice() + "元");
                        }

                    }
                    if ((data.getData().getDicountPrice() + "") != null) {
                        txt_hdjm.setText("-￥" + data.getData().getDicountPrice() + "元");
                    }
                    // Ints from the reply are turned into strings by concatenation; for example a
                    // coupon id of 12 becomes "12" in couponId.
                    grouponRulesId = data.getData().getGrouponRulesId() + "";
                    couponId = data.getData().getCouponId() + "";
                    platformCouponId = data.getData().getPlatformCouponId();
                    addressId = data.getData().getAddressId() + "";
                    txt_psfmoney.setText("配送费：" + data.getData().getFreightPrice());
                    txt_yhq.setText("-￥" + data.getData().getCouponPrice() + "元");
                    txt_ptq.setText("-￥" + data.getData().getPlatformCouponPrice() + "元");
                    // A platform coupon price of 0 prompts the user to choose a coupon; a price of
                    // 5 shows "￥5元".
                    if (data.getData().getPlatformCouponPrice() == 0) {
                        txt_number.setText("选择优惠券");
                    } else {
                        txt_number.setText("￥" + data.getData().getPlatformCouponPrice() + "元");
                    }

                    txt_amount.setText("实付:  " + data.getData().getOrderTotalPrice());
                    // A null goods list leaves the rows from the previous checkout on screen.
                    if (data.getData().getCheckedGoodsList() != null) {
                        getCheckedGoodsList = data.getData().getCheckedGoodsList();
                        orderAdapter.updateData(getCheckedGoodsList);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On a server error the message is toasted and the coupon text asks for a new
                    // choice, while the other price lines keep their old values.
                    showToast(data.getErrmsg());
                    txt_number.setText("优惠券无效重新选择");
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<JyCartBean>> call, Throwable t) {
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }

    /**
     * 提交订单
     */
    private void OrderSubmit(String Massage) {
        // Builds the order request from the current fields: the cart id is sent as the literal
        // "0", and the merchant and platform coupon ids are stringified, so a cleared platform
        // coupon goes out as "-1".
        showLoadProgressDilog(OrderActivity.this);
        QrOrderBean bean = new QrOrderBean();
        bean.setCartId("0");
        bean.setAddressId(addressId);
        bean.setCouponId(couponId);//优惠券id
        bean.setMessage(Massage);
        bean.setGrouponRulesId(grouponRulesId);
        bean.setGrouponLinkId(grouponLinkId);
        bean.setMerchantId(merchantId + "");
        bean.setPlatformCouponId(platformCouponId + "");
        Enqueue.OrderSubmit(bean).enqueue(new Callback<Data<OrderIdBean>>() {
            @Override
            public void onResponse(Call<Data<OrderIdBean>> call, Response<Data<OrderIdBean>> response) {
                // The progress dialog is closed first, before the payment dialog may open.
                dismissProgressDialog();
                if (response == null) {
                    return;
                }
                Data<OrderIdBean> data = response.body();
                if (data.getErrno() == 0) {
                    //清空缓存
                    mPreferencesManager.setcouponId("-1");
                    mPreferencesManager.setplatformCouponId(-1);
                    // Keeping the new order id lets CheckAdress skip submission on later pay taps.
                    OrderId = data.getData().getOrderId();
                    //选择支付方式
                    selectPay(new PayWayDialog.OKButtonOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, View view) {
                            OrderPrepay(OrderId + "", "1");
                        }
                    }, new PayWayDialog.OKButtonOnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, View view) {
                            OrderPayWx(OrderId + "", "2");
                        }
                    });
                } else {
                    // On a rejected submit OrderId stays 0, so the next pay tap submits again.
                    showPopHd(data.getErrmsg(), "取消", "确定", null, null);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<OrderIdBean>> call, Throwable t) {
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }

    /**
     * 生成支付宝订单
     */
    private void OrderPrepay(String OrderId, String Paytype) {
        // Requests payment data for OrderId with the given pay type and hands the reply's data to
        // PayStartOrWx.aliPay; a nonzero errno only closes the progress dialog, with no message.
        showLoadProgressDilog(OrderActivity.this);
        //支付宝1  微信2
        PayBean bean = new PayBean();
        bean.setOrderId(OrderId);
        bean.setPayType(Paytype);
        Enqueue.OrderPrepay(bean).enqueue(new Callback<AliPayInfoBean>() {
            @Override
            public void onResponse(Call<AliPayInfoBean> call, Response<AliPayInfoBean> response) {
                if (response == null) {
                    return;
                }
                AliPayInfoBean bean = response.body();
                if (bean.getErrno() == 0) {
                    PayStartOrWx.aliPay(OrderActivity.this, bean.getData());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<AliPayInfoBean> call, Throwable t) {
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }

    /**
     * 生成微信订单
     */
    private void OrderPayWx(String OrderId, String Wxtype) {
        // Requests payment data for OrderId with pay type "2" and hands the WxPayBean to
        // PayStartOrWx.wxPay; a nonzero errno is toasted with the code and message, for example
        // errno 1 with message "fail" shows "1  fail".
        showLoadProgressDilog(OrderActivity.this);
        PayBean bean = new PayBean();
        bean.setOrderId(OrderId);
        bean.setPayType(Wxtype);
        Enqueue.OrderpayWx(bean).enqueue(new Callback<Data<WxPayBean>>() {
            @Override
            public void onResponse(Call<Data<WxPayBean>> call, Response<Data<WxPayBean>> response) {
                if (response == null) {
                    return;
                }
                Data<WxPayBean> data = response.body();
                WxPayBean wxPayBean = data.getData();
                if (data.getErrno() == 0) {
                    PayStartOrWx.wxPay(OrderActivity.this, wxPayBean);
                } else {
                    showToast(data.getErrno() + "  " + data.getErrmsg());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<Data<WxPayBean>> call, Throwable t) {
                showToast(t.toString());
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 together with result code 0 counts as an address pick; its "id"
        // extra becomes the new address id and is saved, and OrderId is cleared so the next pay
        // tap submits a new order.
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                addressId = data.getStringExtra("id");
                mPreferencesManager.setaddressId(addressId);
                OrderId = 0;
            }
        } else {
            // Every other return that carries data is handled as a coupon choice.
            if (data != null) {
                // CouponType 3 shows the Discount extra with the 折 suffix, for example "8.5"
                // becomes "8.5折"; -1 means no coupon, and any other type shows the amount with 元.
                if (data.getIntExtra("CouponType", 0) == 3) {
                    txt_number.setText(data.getStringExtra("Discount") + "折");
                } else if (data.getIntExtra("CouponType", 0) == -1) {
                    txt_number.setText("选择优惠券");
                } else {
                    txt_number.setText(data.getStringExtra("Discount") + "元");

                }
                // All ids are read again from preferences, so the new checkout and the next submit
                // use the choice saved there; OrderId is cleared so the changed selection is
                // submitted as a new order.
                cartId = mPreferencesManager.getcartId();
                addressId = mPreferencesManager.getaddressId();
                couponId = mPreferencesManager.getcouponId();
                platformCouponId = mPreferencesManager.getplatformCouponId();
                grouponRulesId = mPreferencesManager.getgrouponRulesId();
                grouponLinkId = mPreferencesManager.getgrouponLinkId();
                OrderId = 0;
            }
        }
        CartCheckout();
    }

    @Override
    protected void onStop() {
        // Runs each time the screen leaves view, so stored coupon choices do not carry over to a
        // later order.
        mPreferencesManager.setcouponId("-1");
        mPreferencesManager.setplatformCouponId(-1);
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because the layout is set directly in onCreate with setContentView.
        return 0;
    }
}
