package com.tencent.mm.opensdk.openapi;

/**
 * Test-only access to the WeChat stand-in's package-private switch: while on, WeChat answers a
 * payment as paid (ERR_OK) instead of cancelled.
 */
public final class WechatPaysForTests {

    private WechatPaysForTests() {
    }

    public static void set(boolean paid) {
        WXAPIFactory.sPaid = paid;
    }
}
