package com.talranor.shoop.shoop.pay;

import android.app.Activity;
import android.content.Intent;

import com.talranor.shoop.shoop.activity.PayResultActivity;
import com.talranor.shoop.shoop.model.WxPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayStartOrWx {

    /**
     * 支付宝
     */
    public static void aliPay(Activity context, String info) {
        AlipayUtils.startApliyPay(context, info, new AlipayUtils.OnApliyPayResultListenter() {
            @Override
            public void OnApliyPayResult(boolean status) {
                // Both outcomes open the result screen and close this one; only the text passed
                // under "result" differs.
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
     * 微信支付
     */



    public static void wxPay(Activity activity,WxPayBean bean){
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        // Each field is copied unchanged from bean. The sign was made over these values, so
        // altering any of them invalidates the request.
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getPartnerid();
        request.sign = bean.getSign();
        request.prepayId = bean.getPrepayid();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.packageValue = bean.getPackageX();
        // sendReq only hands the request to WeChat, and the payment result is not returned here.
        api.sendReq(request);
    }

}
