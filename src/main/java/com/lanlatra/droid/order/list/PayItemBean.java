/*
 * Describes one payment part of an order: amount, method, payee and status codes. The amount is
 * kept as a string, and only amount and payee have setters, so method and status stay as filled
 * from outside; an unset int reads as 0.
 */
package com.lanlatra.droid.order.list;

import java.io.Serializable;

/**
 * 订单的一笔支付项
 */
public class PayItemBean implements Serializable {
    private static final long serialVersionUID = 752964645224879450L;

    /** 支付金额 */
    private String payAmount;
    /** 支付方式：1 微信，2 支付宝，3 银联，4 线下支付，5 余额支付 */
    private int payment;
    /** 收款方：0 平台，1 车主 */
    private int payTo;
    /** 支付状态：0 待支付，1 支付中，2 已支付到平台 */
    private int status;

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayment() {
        return payment;
    }

    public int getPayTo() {
        return payTo;
    }

    public void setPayTo(int payTo) {
        this.payTo = payTo;
    }

    public int getStatus() {
        return status;
    }
}
