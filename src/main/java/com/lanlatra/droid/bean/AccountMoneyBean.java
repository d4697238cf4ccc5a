/*
 * A read-only money summary: three amounts exposed through getters, with no setters.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 账户资金信息（流水列表头部：总资产、余额、保证金）
 */
public class AccountMoneyBean implements Serializable {
    private static final long serialVersionUID = 2952723271589027185L;

    /** 总金额 */
    private double total;
    /** 账户余额 */
    private double balance;
    /** 保证金 */
    private double deposit;

    public double getTotal() {
        return total;
    }

    public double getBalance() {
        return balance;
    }

    public double getDeposit() {
        return deposit;
    }
}
