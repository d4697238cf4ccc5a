/*
 * Retrofit declarations for payments: creating a trade record, reporting a trade by its number,
 * and withdrawing deposit or balance funds to a bank card. Both trade calls return an OrderPayBean
 * inside ResponseData.
 */
package com.lanlatra.droid.app.http.service;

import com.lanlatra.droid.bean.OrderPayBean;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 支付相关网络接口
 */
public interface PayService {


    @FormUrlEncoded
    @POST("u/trade/do_trade")
    Call<ResponseData<OrderPayBean>> tellServerPaySuccess(@Field("trade_no") String trade_no);

    /**
     * amount is a String while the withdrawals take doubles, so here the caller fixes the exact
     * text, for example "12.50". payment, payTo and tradeType are integer codes whose meanings are
     * not defined here.
     */
    @FormUrlEncoded
    @POST("u/trade/create_trade_record")
    Call<ResponseData<OrderPayBean>> createTradeRecord(
            @Field("payment") int payment,
            @Field("amount") String amount,
            @Field("pay_to") int payTo,
            @Field("trade_type") int tradeType,
            @Field("order_id") String order_id
    );

    /**
     * A deposit withdrawal names both the order and the trade record. The balance variant below
     * sends only the amount and bank details.
     */
    @FormUrlEncoded
    @POST("u/user/deposit_withdraw_bank")
    Call<BaseResponse> requestDepositToBank(
            @Field("order_id") String orderId,
            @Field("trade_record_id") String tradeId,
            @Field("amount") double amount,
            @Field("bank_card") String bankCardId,
            @Field("bank_code") String bankCode,
            @Field("bank_name") String bankName,
            @Field("name") String userName
    );

    @FormUrlEncoded
    @POST("u/user/balance_withdraw_bank")
    Call<BaseResponse> requestBalanceToBank(
            @Field("amount") double amount,
            @Field("bank_card") String bankCardId,
            @Field("bank_code") String bankCode,
            @Field("bank_name") String bankName,
            @Field("name") String userName
    );
}
