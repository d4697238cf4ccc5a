/*
 * Carries one money move-out request through the event bus: a type code, the order whose deposit
 * is moved, and the amount. The create method fills all three fields in one call. The setters let
 * either side change them afterwards.
 */
package com.lanlatra.droid.app.eventbus;

import java.io.Serializable;

/**
 * 资金转出事件：1 保证金转出到余额，2 保证金转出到银行卡，3 余额提现到银行卡
 */

public class EventTurnout implements Serializable {

    private static final long serialVersionUID = 6497834804831720474L;

    /**
     * Nothing here checks that the value is one of the three codes the class comment lists.
     */
    private int type;
    /**
     * 保证金所属的订单Id，余额提现时为空
     */
    private String orderId;
    /**
     * 转出金额
     */
    private double money;

    /**
     * Any int type and a null orderId are stored as given.
     */
    public static EventTurnout create(int type, String orderId, double money) {
        EventTurnout event = new EventTurnout();
        event.setType(type);
        event.setOrderId(orderId);
        event.setMoney(money);
        return event;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
