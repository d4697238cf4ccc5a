/*
 * Holds the three string values of a payment result map, resultStatus, result and memo, copied
 * once in the constructor and only read afterwards.
 */
package com.lanlatra.droid.pay;

import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 resultStatus、result、memo）
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so each getter then returns null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /**
     * 结果码：9000 成功，8000 处理中，4000 失败，5000 重复请求，6001 取消，6002 网络错误，6004 结果未知
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
