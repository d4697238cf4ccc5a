/*
 * The invoice request attached to an order: type, title, taxpayer and bank data, and the
 * recipient, all read-only through getters.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 订单发票信息
 */
public class InvoiceBean implements Serializable {
    private static final long serialVersionUID = 5390457948785680820L;

    /** 申请时间 */
    private String createDate;
    /** 发票类型：1 增值税专用发票，其他为普通发票 */
    private int invoiceType;
    /** 发票抬头 */
    private String invoiceHead;
    /** 收件人姓名 */
    private String name;
    /** 收件人手机号 */
    private String telMobile;
    /** 纳税人识别号 */
    private String taxpayerNo;
    /** 开户行 */
    private String bankName;
    /** 银行卡号 */
    private String bankCardNo;
    /** 地址 */
    private String address;
    /** 备注 */
    private String notes;

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Only 1 means a special VAT invoice; any other value, including the default 0, means a plain
     * invoice.
     */
    public int getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public String getName() {
        return name;
    }

    public String getTelMobile() {
        return telMobile;
    }

    /**
     * The taxpayer number and bank fields are held for either invoice type; nothing here requires
     * them.
     */
    public String getTaxpayerNo() {
        return taxpayerNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getAddress() {
        return address;
    }

    public String getNotes() {
        return notes;
    }
}
