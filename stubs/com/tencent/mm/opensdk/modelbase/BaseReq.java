/*
 * Stand-in for the WeChat SDK's com.tencent.mm.opensdk.modelbase.BaseReq: a request sent to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    /** Echoed in the response, to match the two. */
    public String transaction;

    public abstract int getType();

    /** Whether the request has all it needs; WeChat refuses it otherwise. */
    public abstract boolean checkArgs();
}
