/*
 * Stand-in for the WeChat SDK's com.tencent.mm.opensdk.openapi.WXAPIFactory, and for the WeChat
 * app behind it (billing). No payment is made: a valid PayReq from a registered app is answered,
 * later on the main looper, by starting the app's entry activity <package>.wxapi.WXPayEntryActivity
 * with a response of type COMMAND_PAY_BY_WX and errCode ERR_USER_CANCEL (-2), as when the user
 * backs out of WeChat; handleIntent gives that response to the activity's handler. Only a test can
 * make it answer ERR_OK (paid): through the package-private switch sPaid, from a test class in this
 * package.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXAPIFactory {

    /** Test switch: pay instead of cancelling. No app code can reach it. */
    static volatile boolean sPaid;

    static final String EXTRA_TYPE = "_wxapi_resp_type";
    static final String EXTRA_ERR_CODE = "_wxapi_resp_errcode";
    static final String EXTRA_ERR_STR = "_wxapi_resp_errstr";
    static final String EXTRA_TRANSACTION = "_wxapi_resp_transaction";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, appId);
    }

    private static final class WXApi implements IWXAPI {
        private final Context mContext;
        private String mAppId;
        private boolean mRegistered;

        WXApi(Context context, String appId) {
            mContext = context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId != null && !appId.isEmpty()) {
                mAppId = appId;
            }
            mRegistered = mAppId != null && !mAppId.isEmpty();
            return mRegistered;
        }

        /** The stand-in plays WeChat, so it is always there. */
        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(final BaseReq req) {
            if (!mRegistered || req == null || !req.checkArgs()) {
                return false;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    answer(req);
                }
            });
            return true;
        }

        private void answer(BaseReq req) {
            String packageName = mContext.getPackageName();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, req.getType());
            if (sPaid) {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            } else {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                intent.putExtra(EXTRA_ERR_STR, "用户取消");
            }
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // an app without the entry activity never hears back, as with the real WeChat
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0));
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
