/*
 * Runs an Alipay payV2 call on a newly started thread and hands the returned result map to a
 * PayCallback.
 */
package com.talranor.shoop.shoop.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝付款
 */

public class AlipayRequest {

    public static void StartAlipay(final Activity activity, final String payInfo, final PayCallback callback) {
        // payV2 blocks until the payment flow ends, so it runs off the caller's thread; payResult
        // is therefore called on that worker thread, and a callback touching views must switch to
        // the main thread first.
        Runnable payRunnable = new Runnable () {
            @Override
            public void run() {
                PayTask alipay = new PayTask (activity);
                Map<String, String> result = alipay.payV2 (payInfo, true);
                callback.payResult (result);
            }
        };

        Thread payThread = new Thread (payRunnable);
        payThread.start ();


    }

}
