/*
 * Receives WeChat Pay's result. onCreate and onNewIntent both pass the intent to the shared WeChat
 * API object from WechatPayManager, which calls back onResp. An intent it does not handle closes
 * the screen at once. onResp turns a pay response's errCode into a result string and hands it,
 * with errStr, to PayResultProcessor. Every response ends with finish().
 */
package com.truckmaster.customer.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvivia.library.app.BaseActivity;
import com.lanlatra.droid.pay.PayResultProcessor;
import com.lanlatra.droid.payment.WechatPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果的入口（微信启动它）：把结果交给 PayResultProcessor 提示并通知订单，然后关闭。
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest delivery when the running instance is
        // reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A false return means the intent was not dispatched, so onResp will not be called and the
        // screen closes here instead.
        if (!WechatPayManager.getInstance().getWXApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode 0 paid, -1 failed, -2 cancelled; anything else is an unknown outcome.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses reach PayResultProcessor; other types just close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String result;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                result = "success";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                result = "fail";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                result = "cancel";
            } else {
                result = "unknown";
            }
            Intent data = new Intent();
            data.putExtra("pay_result", result);
            data.putExtra("error_msg", resp.errStr);
            // The request code 0 and RESULT_OK are fixed, so a failed or cancelled payment also
            // arrives as RESULT_OK; only the pay_result extra carries the outcome.
            PayResultProcessor.processResult(this, 0, RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
