/*
 * Stand-in for the WeChat SDK's com.tencent.mm.opensdk.modelbase.BaseResp: WeChat's answer to a
 * request, with its outcome in errCode.
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    private final int mType;

    public BaseResp(int type) {
        mType = type;
    }

    /** Type of the request answered, e.g. ConstantsAPI.COMMAND_PAY_BY_WX. */
    public int getType() {
        return mType;
    }
}
