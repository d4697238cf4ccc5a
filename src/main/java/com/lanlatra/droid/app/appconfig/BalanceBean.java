/*
 * Body of the balance response; BalanceManager copies balance into its own field.
 */
package com.lanlatra.droid.app.appconfig;

import java.io.Serializable;

/**
 * 用户钱包（余额）
 */
public class BalanceBean implements Serializable {
    private static final long serialVersionUID = 2715773225501273420L;

    /** 账户余额 */
    private double balance;

    public double getBalance() {
        return balance;
    }
}
