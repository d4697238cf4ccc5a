/*
 * Stand-in for the WeChat SDK's com.tencent.mm.opensdk.openapi.IWXAPIEventHandler: what
 * IWXAPI.handleIntent hands WeChat's request or response to.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    /** A request from WeChat (this stand-in sends none). */
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
