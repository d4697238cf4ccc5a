/*
 * Stand-in for the WeChat SDK's com.tencent.mm.opensdk.openapi.IWXAPI: the app's line to WeChat.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Sends the request to WeChat; false when WeChat refuses it at once. */
    boolean sendReq(BaseReq req);

    /**
     * Reads WeChat's answer from the intent that started the app's entry activity and hands it
     * to the handler; false when the intent holds none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
