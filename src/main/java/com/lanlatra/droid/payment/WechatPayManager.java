/*
 * Turns a charge JSON signed by the server into a WeChat PayReq and hands it to the WeChat SDK
 * through one shared IWXAPI. The instance is a lazy holder singleton. The api object is cached
 * together with the app id it was made for and is rebuilt when a different id arrives. That way
 * the entry activity that reads the result gets the same api as the last payment.
 */
package com.lanlatra.droid.payment;

import com.dorvivia.library.app.App;
import com.dorvivia.library.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.truckmaster.customer.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：把服务器签好的支付参数（charge JSON）交给微信。
 * 微信的结果送到 com.truckmaster.customer.wxapi.WXPayEntryActivity。
 */
public class WechatPayManager {

    private IWXAPI mWXApi;
    private String mAppId;

    private WechatPayManager() {
    }

    public static WechatPayManager getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final WechatPayManager INSTANCE = new WechatPayManager();
    }

    /**
     * charge: {"appid","partnerid","prepayid","noncestr","timestamp","package","sign"}.
     * A charge that can't be read, or that WeChat refuses, shows the pay-failed toast.
     */
    public void payWithWechat(String charge) {
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(charge);
            // optString gives an empty string for a missing key, so an incomplete charge still
            // builds a request. Only JSON that cannot be parsed reaches the catch below.
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package");
            req.sign = json.optString("sign");
        } catch (JSONException e) {
            ToastUtils.toastShort(R.string.pay_fail);
            return;
        }
        IWXAPI api = getWXApi(req.appId);
        api.registerApp(req.appId);
        // A false return from sendReq shows the same failure toast as an unreadable charge.
        if (!api.sendReq(req)) {
            ToastUtils.toastShort(R.string.pay_fail);
        }
    }

    /**
     * 与微信通信的接口（WXPayEntryActivity 用它读微信的结果）
     */
    public IWXAPI getWXApi() {
        return getWXApi(mAppId);
    }

    private synchronized IWXAPI getWXApi(String appId) {
        // Rebuild when nothing is cached or when a non-null id differs. For example, after a
        // payment with id A, getWXApi() passes A and reuses the object, while a later charge with
        // id B replaces it. A null id keeps whatever is cached.
        if (mWXApi == null || (appId != null && !appId.equals(mAppId))) {
            mWXApi = WXAPIFactory.createWXAPI(App.getInstance().getContext(), appId);
            mAppId = appId;
        }
        return mWXApi;
    }
}
