package com.talranor.shoop.shoop.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Alipay entry used by PayStartOrWx. AlipayRequest runs the SDK off the main thread; the outcome
 * comes back here on the main thread.
 */
public class AlipayUtils {

    public static void startApliyPay(Activity activity, String orderInfo, final OnApliyPayResultListenter listenter) {
        final Handler handler = new Handler(Looper.getMainLooper());
        AlipayRequest.StartAlipay(activity, orderInfo, new PayCallback() {
            @Override
            public void payResult(Map<String, String> result) {
                // Only "9000" means the order was paid.
                final boolean success = "9000".equals(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listenter.OnApliyPayResult(success);
                    }
                });
            }
        });
    }

    public interface OnApliyPayResultListenter {
        void OnApliyPayResult(boolean success);
    }
}
