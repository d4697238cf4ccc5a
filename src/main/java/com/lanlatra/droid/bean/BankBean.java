/*
 * One bank's display name and code, read-only through two getters.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 银行信息
 */
public class BankBean implements Serializable {
    private static final long serialVersionUID = 1957183323363493960L;

    /** 银行名称 */
    private String bankName;
    /** 银行编码 */
    private String bankCode;

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }
}
