/*
 * Describes one payment transaction of an order: its ids, amount, a payment-parameter string and a
 * status code. Fields have getters only, so each stays null or 0 until filled from outside this
 * class, and nothing here checks that status is 0 or 1.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 支付交易记录
 */
public class OrderPayBean implements Serializable {
    private static final long serialVersionUID = -6942240490726493339L;

    /** 交易记录id */
    private String id;
    /** 交易流水号 */
    private String no;
    /** 订单Id */
    private String orderId;
    /** 交易金额 */
    private double amount;
    /** 第三方支付（微信、支付宝）的支付参数 */
    private String chargeStr;
    /** 交易状态：0 未支付，1 已支付 */
    private int status;

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getAmount() {
        return amount;
    }

    public String getChargeStr() {
        return chargeStr;
    }

    public int getStatus() {
        return status;
    }
}
