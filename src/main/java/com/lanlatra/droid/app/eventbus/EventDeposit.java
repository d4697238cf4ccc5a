/*
 * Serializable deposit-payment event holding one trade number. create() sets the number through
 * the setter, and nothing checks it, so it may be null or empty.
 */
package com.lanlatra.droid.app.eventbus;

import java.io.Serializable;

/**
 * 缴纳保证金事件
 */

public class EventDeposit implements Serializable {

    private static final long serialVersionUID = -1261052850376154986L;

    private String tradeNo;

    public static EventDeposit create(String tradeNo) {
        EventDeposit event = new EventDeposit();
        event.setTradeNo(tradeNo);
        return event;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
