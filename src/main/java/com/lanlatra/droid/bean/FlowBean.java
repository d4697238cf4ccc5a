/*
 * One funds ledger entry with read-only fields and three classification helpers. isDeposit and
 * isTurnoutOrWithdraw test processType against the private code constants, and inExamine tests
 * status. Amounts and dates are kept as text.
 */
package com.lanlatra.droid.bean;

import java.io.Serializable;

/**
 * 资金流水
 */
public class FlowBean implements Serializable {
    private static final long serialVersionUID = 3472104438177099043L;

    /** 缴纳保证金 */
    private static final int PROCESS_DEPOSIT_PAY = 1;
    /** 保证金转出到余额 */
    private static final int PROCESS_DEPOSIT_TO_BALANCE = 2;
    /** 保证金转出到银行卡 */
    private static final int PROCESS_DEPOSIT_TO_BANK = 3;
    /** 保证金扣款后转出 */
    private static final int PROCESS_DEPOSIT_DEDUCT = 4;
    /** 余额提现到银行卡 */
    private static final int PROCESS_BALANCE_WITHDRAW = 7;

    /** 申请已提交 */
    private static final int STATUS_APPLIED = 0;
    /** 审核通过，等待到账 */
    private static final int STATUS_EXAMINED = 1;

    /** 流水id */
    private String id;
    /** 流水编号 */
    private String no;
    /** 订单号，与订单无关的流水为空 */
    private String orderNo;
    /**
     * 流水类型：1 缴纳保证金，2 保证金转出到余额，3 保证金转出到银行卡，4 保证金扣款后转出，
     * 5 运费，6 急时费，7 余额提现，8 运费预付款
     */
    private int processType;
    /**
     * 转出、提现的处理状态：0 已申请，1 已审核，2 已到账
     */
    private int status;
    /** 支付方式：1 微信，2 支付宝，3 银联，4 线下支付，5 余额支付 */
    private int payment;
    /** 金额 */
    private String amount;
    /** 订单保证金金额 */
    private String orderDepositAmount;
    /** 扣除金额 */
    private String deductAmount;
    /** 创建（申请）时间 */
    private String createDate;
    /** 审核时间 */
    private String aditingDate;
    /** 支付（到账）时间 */
    private String paidDate;
    /** 备注 */
    private String notes;

    /**
     * 是否为保证金流水（缴纳、转出）
     */
    public boolean isDeposit() {
        // Codes 5, 6, 7 and 8 return false. For example, processType 4 is true here and also in
        // isTurnoutOrWithdraw, while 1 is true only here.
        return processType == PROCESS_DEPOSIT_PAY || processType == PROCESS_DEPOSIT_TO_BALANCE
                || processType == PROCESS_DEPOSIT_TO_BANK || processType == PROCESS_DEPOSIT_DEDUCT;
    }

    /**
     * 是否为转出或提现流水
     */
    public boolean isTurnoutOrWithdraw() {
        // Code 1 is excluded; 2, 3, 4 and 7 match. For example, 7 matches here but not in
        // isDeposit.
        return processType == PROCESS_DEPOSIT_TO_BALANCE || processType == PROCESS_DEPOSIT_TO_BANK
                || processType == PROCESS_DEPOSIT_DEDUCT || processType == PROCESS_BALANCE_WITHDRAW;
    }

    /**
     * 是否还在审核中（已申请或已审核，尚未到账）
     */
    public boolean inExamine() {
        // Only 0 and 1 count; 2 and any other value return false. The method does not check
        // processType, although the status field applies to turnout and withdrawal entries.
        return status == STATUS_APPLIED || status == STATUS_EXAMINED;
    }

    public String getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getProcessType() {
        return processType;
    }

    public int getStatus() {
        return status;
    }

    public int getPayment() {
        return payment;
    }

    /**
     * The amount is text; parsing is left to the caller.
     */
    public String getAmount() {
        return amount;
    }

    public String getOrderDepositAmount() {
        return orderDepositAmount;
    }

    public String getDeductAmount() {
        return deductAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getAditingDate() {
        return aditingDate;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public String getNotes() {
        return notes;
    }
}
