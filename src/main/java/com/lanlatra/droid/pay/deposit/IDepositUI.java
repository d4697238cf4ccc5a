package com.lanlatra.droid.pay.deposit;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.OrderPayBean;

/**
 * 交订金
 */
public interface IDepositUI extends IUI {

    /**
     * 支付信息获取成功
     *
     * @param type 支付类型
     * @param data 订单信息
     */
    void onPayDepositInfoRequestSuccess(int type, OrderPayBean data);

    /**
     * 支付成功
     *
     * @param no 订单编号
     */
    void onPaySuccess(String no);

}
