/*
 * Stand-in for the WeChat SDK's com.tencent.mm.opensdk.constants.ConstantsAPI: request types.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    /** Type of a payment request and of its response. */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
