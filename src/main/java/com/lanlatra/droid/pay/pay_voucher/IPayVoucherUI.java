/*
 * Callbacks a voucher screen receives after the voucher upload succeeds and after the server
 * confirms payment.
 */
package com.lanlatra.droid.pay.pay_voucher;

import com.dorvivia.library.app.mvp.IUI;

public interface IPayVoucherUI extends IUI {

    /**
     * 请求服务器告诉已经支付成功后，支付成功
     *
     * @param tradeNo 交易流水号
     */
    void onPaySuccess(String tradeNo);

    /**
     * 上传凭证成功，以后告诉服务器
     */
    void onUploadSuccess();

}
