/*
 * Starts payments in three ways. aliPay hands a payment string to AlipayUtils and opens
 * PayResultActivity with a success or failure text. aliPayOrder first fetches that string for an
 * order through Enqueue.OrderPrepay and passes it on to aliPay. wxPay builds a WeChat PayReq from
 * a WxPayBean and sends it.
 */
package com.talranor.shoop.shoop.pay;

import android.app.Activity;
import android.content.Intent;

import com.talranor.shoop.shoop.activity.BaseActivity;
import com.talranor.shoop.shoop.activity.PayResultActivity;
import com.talranor.shoop.shoop.http.Enqueue;
import com.talranor.shoop.shoop.model.AliPayInfoBean;
import com.talranor.shoop.shoop.model.PayBean;
import com.talranor.shoop.shoop.model.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayStartOrWx {

    /**
     * 支付宝
     */
    public static void aliPay(Activity context, String info) {
        AlipayUtils.startApliyPay(context, info, new AlipayUtils.OnApliyPayResultListenter() {
            @Override
            public void OnApliyPayResult(boolean status) {
                // Both branches start PayResultActivity with the text under the "result" extra and
                // then finish the calling activity, so going back does not return to the payment
                // screen.
                if (status) {
                    Intent intent = new Intent(context, PayResultActivity.class);
                    intent.putExtra("result", "支付成功！");
                    context.startActivity(intent);
                    context.finish();
                } else {
                    Intent intent = new Intent(context, PayResultActivity.class);
                    intent.putExtra("result", "支付失败！");
                    context.startActivity(intent);
                    context.finish();
                }
            }
        });
    }

    /**
     * 支付宝: asks the server for the order's payment data (order/prepay), then pays with it.
     */
    public static void aliPayOrder(final BaseActivity activity, String orderId) {
        PayBean payBean = new PayBean();
        payBean.setOrderId(orderId);
        payBean.setPayType("1");
        Enqueue.OrderPrepay(payBean).enqueue(new Callback<AliPayInfoBean>() {
            @Override
            public void onResponse(Call<AliPayInfoBean> call, Response<AliPayInfoBean> response) {
                AliPayInfoBean data = response.body();
                // errno 0 means the server accepted the request, and getData() holds the payment
                // string passed to aliPay; any other errno shows errmsg and starts no payment.
                if (data.getErrno() == 0) {
                    aliPay(activity, data.getData());
                } else {
                    activity.showToast(data.getErrmsg());
                }
            }

            @Override
            public void onFailure(Call<AliPayInfoBean> call, Throwable t) {
                // Network or parsing failures show the throwable's text as a toast and start no
                // payment.
                activity.showToast(t.toString());
            }
        });
    }

    /**
     * 微信支付
     */



    public static void wxPay(Activity activity,WxPayBean bean){
        // The app is registered with the same id passed to createWXAPI before sendReq is called.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        // Each field is copied unchanged from the server's WxPayBean, since the sign was computed
        // over these values and any change invalidates it.
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.sign = bean.getSign();
        request.prepayId = bean.getPrepayid();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.packageValue = bean.getPackageX();
        // sendReq only hands the request to WeChat; the payment outcome arrives later through
        // WeChat's callback, not from this method.
        api.sendReq(request);
    }

}
