/*
 * Serializable order event that pairs an action code with an order id. One class covers deletes,
 * invoices, comments, cancels, receipts and payments, told apart by the TYPE_ constants.
 */
package com.lanlatra.droid.app.eventbus;

import java.io.Serializable;

/**
 * 订单事件
 */

public class EventOrder implements Serializable {

    private static final long serialVersionUID = 2228342798318828028L;

    /**
     * 删除订单
     */
    public static final int TYPE_DELETE = 1;
    /**
     * 新增发票
     */
    public static final int TYPE_INVOICE_ADD = 2;
    /**
     * 发表评论事件
     */
    public static final int TYPE_COMMENT = 3;
    /**
     * 取消订单事件
     */
    public static final int TYPE_CANCEL = 4;

    /**
     * 确认收货事件
     */
    public static final int TYPE_CONFIRM_RECEIPT = 5;

    /**
     * 确认支付成功
     */
    public static final int TYPE_PAY_SUCCESS = 6;

    /**
     * 确认支付成功（第三方）
     */
    public static final int TYPE_PAY_THIRD_SUCCESS = 7;


    /**
     * Meant to hold one of the TYPE_ codes 1 to 7, but neither create() nor setType() checks the
     * range, so receivers must cope with other values.
     */
    private int mType;
    private String mOrderId;

    public static EventOrder create(int type, String orderId) {
        EventOrder eventOrder = new EventOrder();
        eventOrder.setType(type);
        eventOrder.setOrderId(orderId);
        return eventOrder;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }
}
