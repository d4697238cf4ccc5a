/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). No payment is made: payV2
 * answers at once, as the Alipay flow does when the user backs out, with resultStatus 6001
 * (cancelled), or 4000 (failed) for an empty order string. Only a test can make it answer 9000
 * (paid): through the package-private switch sPaid, from a test class in this package.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    static final String STATUS_PAID = "9000";
    static final String STATUS_FAILED = "4000";
    static final String STATUS_CANCELLED = "6001";

    /** Test switch: pay instead of cancelling. No app code can reach it. */
    static volatile boolean sPaid;

    public PayTask(Activity activity) {
    }

    /**
     * Runs the payment of the signed order string and returns its outcome: the keys
     * "resultStatus", "result" and "memo". Blocks in the real SDK, so callers run it off the main
     * thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo == null || orderInfo.isEmpty()) {
            result.put("resultStatus", STATUS_FAILED);
            result.put("memo", "订单信息为空");
        } else if (sPaid) {
            result.put("resultStatus", STATUS_PAID);
            result.put("memo", "处理成功");
        } else {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }
}
