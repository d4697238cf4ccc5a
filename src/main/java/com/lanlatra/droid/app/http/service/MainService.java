/*
 * Retrofit declarations for the main business calls: messages, orders, appointments, nearby
 * drivers and sites, saved routes, feedback, invoices, bills, comments, driver details and
 * deposits. Form-encoded methods turn each argument into a field with String.valueOf and drop null
 * object arguments from the body. Results come wrapped in ResponseList, ResponseData or
 * BaseResponse. Paged calls pass page_no and page_size unchanged, and the server decides what they
 * mean.
 */
package com.lanlatra.droid.app.http.service;

import com.lanlatra.droid.bean.AddressBean;
import com.lanlatra.droid.bean.AuditFailureData;
import com.lanlatra.droid.bean.BillBean;
import com.lanlatra.droid.bean.DataCreateAppointment;
import com.lanlatra.droid.bean.DataDriverListBean;
import com.lanlatra.droid.bean.DataSiteBean;
import com.lanlatra.droid.bean.DepositListItemBean;
import com.lanlatra.droid.bean.DriverDetailBean;
import com.lanlatra.droid.bean.FlowBean;
import com.lanlatra.droid.bean.InvoiceBean;
import com.lanlatra.droid.bean.MessageBean;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.bean.OrderTrackBean;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.bean.response.ResponseList;
import com.lanlatra.droid.order.list.OrderBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 主要业务相关网络接口
 */
public interface MainService {

    /**
     * Paged message list; for example pageNo 2 and pageSize 20 are sent as page_no=2&page_size=20.
     */
    @FormUrlEncoded
    @POST("u/user/message_list")
    Call<ResponseList<MessageBean>> getMessageList(@Field("page_no") int pageNo,
                                                   @Field("page_size") int pageSize);

    @POST("u/user/get_unread_message_count")
    Call<ResponseData<Integer>> requestUnreadMessageCount();

    /**
     * Deletes one message by id; the reply carries only the BaseResponse envelope, with no
     * payload.
     */
    @FormUrlEncoded
    @POST("u/user/delete_msg")
    Call<BaseResponse> deleteMessage(@Field("msg_id") String msgId);

    /**
     * Fetches the details of one failed audit, keyed by the id sent as authed_fail_id.
     */
    @FormUrlEncoded
    @POST("u/user/get_authed_fail")
    Call<ResponseData<AuditFailureData>> requestAuditFailureDetail(@Field("authed_fail_id") String authedFailId);

    @FormUrlEncoded
    @POST("u/user/get_message")
    Call<ResponseData<MessageBean>> requestMessageDetail(@Field("msg_id") String msgId);

    /**
     * queryType selects which order list the server returns; this interface does not define its
     * values.
     */
    @FormUrlEncoded
    @POST("u/order/order_list")
    Call<ResponseList<OrderBean>> requestOrderList(@Field("query_type") int queryType,
                                                   @Field("page_no") int pageNo, @Field("page_size") int pageSize);

    /**
     * Lists the orders assigned under the given order id, paged like the other lists.
     */
    @FormUrlEncoded
    @POST("u/order/assign_order_list")
    Call<ResponseList<OrderBean>> requestSubOrderList(@Field("order_id") String orderId,
                                                      @Field("page_no") int pageNo, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("u/order/get_order_info")
    Call<ResponseData<OrderDetailBean>> requestOrderDetail(@Field("order_id") String orderId);

    /**
     * Returns the track for one order as a single OrderTrackBean, not a ResponseList.
     */
    @FormUrlEncoded
    @POST("u/order/get_order_locus")
    Call<ResponseData<OrderTrackBean>> requestOrderTrackList(@Field("order_id") String orderId);

    /**
     * Besides the reason code and label, confirm_cancel is sent as the text true or false. A null
     * notes value is left out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("u/order/cancel_order")
    Call<BaseResponse> requestCancelOrder(@Field("order_id") String orderId, @Field("cancel_reasons_value") int cancel_reasons_value,
                                          @Field("cancel_reasons_label") String cancel_reasons_label, @Field("notes") String notes,
                                          @Field("confirm_cancel") boolean confirm_cancel);

    /**
     * All coordinates and the appointment time are strings here, so the caller controls their
     * exact text; addAddress takes doubles instead.
     */
    @FormUrlEncoded
    @POST("u/order/create_order")
    Call<ResponseData<DataCreateAppointment>> createAppointmentOrder(@Field("vehicle_type") String vehicleType,
                                                                     @Field("start_address") String startAddress, @Field("start_lat") String startLat,
                                                                     @Field("start_lon") String startLon, @Field("end_address") String endAddress,
                                                                     @Field("end_lat") String endLat, @Field("end_lon") String endLon,
                                                                     @Field("appt_time") String appointmentTime);

    /**
     * Longitude comes before latitude. Both are doubles, so swapped arguments still compile. For
     * example, lon 116.4 is sent as lon=116.4.
     */
    @FormUrlEncoded
    @POST("u/nearby")
    Call<ResponseData<DataDriverListBean>> requestNearbyDriverList(@Field("lon") double lon, @Field("lat") double lat,
                                                                   @Field("page_no") int pageNo, @Field("page_size") int pageSize,
                                                                   @Field("vehicle_type") String vehicleType);

    /**
     * Uses the same lon/lat order as the driver search, but under the public/ path prefix and with
     * no vehicle type filter.
     */
    @FormUrlEncoded
    @POST("public/nearby/depots")
    Call<ResponseData<DataSiteBean>> requestNearbySiteList(@Field("lon") double lon, @Field("lat") double lat,
                                                           @Field("page_no") int pageNo, @Field("page_size") int pageSize);

    /**
     * Paged list of saved start/end routes.
     */
    @FormUrlEncoded
    @POST("u/user/route_list")
    Call<ResponseList<AddressBean>> requestAddressList(@Field("page_no") int pageNo, @Field("page_size") int pageSize);

    /**
     * Here latitude comes before longitude, the reverse of the nearby searches, so check the
     * argument order at call sites.
     */
    @FormUrlEncoded
    @POST("u/user/add_route")
    Call<BaseResponse> addAddress(@Field("start_address") String startAddress, @Field("start_lat") double startLat,
                                  @Field("start_lon") double startLon, @Field("end_address") String endAddress,
                                  @Field("end_lat") double endLat, @Field("end_lon") double endLon);

    /**
     * Takes the same route fields as addAddress, plus route_id to pick the route to overwrite.
     */
    @FormUrlEncoded
    @POST("u/user/update_route")
    Call<BaseResponse> modifyAddress(@Field("route_id") String routeId, @Field("start_address") String startAddress,
                                     @Field("start_lat") double startLat, @Field("start_lon") double startLon,
                                     @Field("end_address") String endAddress, @Field("end_lat") double endLat,
                                     @Field("end_lon") double endLon);

    /**
     * Deletes one saved route by its id.
     */
    @FormUrlEncoded
    @POST("u/user/delete_route")
    Call<BaseResponse> deleteAddress(@Field("route_id") String routeId);

    /**
     * Sends feedback text with a contact mobile; a null mobile is left out of the body.
     */
    @FormUrlEncoded
    @POST("u/user/submit_feedback")
    Call<BaseResponse> requestAddFeedback(@Field("content") String content, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("u/order/order_confirm_receipt")
    Call<BaseResponse> confirmReceipt(@Field("order_id") String orderId);

    @FormUrlEncoded
    @POST("u/order/delete_order")
    Call<BaseResponse> deleteOrder(@Field("order_id") String orderId);


    /**
     * Fetches one account statement entry by its statement id.
     */
    @FormUrlEncoded
    @POST("u/user/get_account_statement")
    Call<ResponseData<FlowBean>> requestFlowDetail(@Field("statement_id") String statementId);

    @FormUrlEncoded
    @POST("u/order/get_order_invoice")
    Call<ResponseData<InvoiceBean>> requestInvoiceDetail(@Field("order_id") String orderId);

    /**
     * Ten positional fields, most of them adjacent strings, so call-site order must match exactly.
     * Null optional strings such as notes are left out.
     */
    @FormUrlEncoded
    @POST("u/order/order_invoice")
    Call<BaseResponse> requestAddInvoice(@Field("order_id") String orderId, @Field("invoice_type") int invoiceType,
                                         @Field("invoice_head") String invoiceHead, @Field("name") String name,
                                         @Field("tel_mobile") String telMobile, @Field("taxpayer_no") String taxpayerNo,
                                         @Field("bank_name") String bankName, @Field("bank_card_no") String bankCard,
                                         @Field("address") String address, @Field("notes") String notes);

    /**
     * The widest call here: amounts and weight are floats and dates and charge month are longs,
     * each sent through String.valueOf. So 12.5f becomes 12.5, and a float as small as 0.0001f
     * appears as 1.0E-4. Many same-typed parameters sit side by side, so the compiler cannot catch
     * swapped arguments.
     */
    @FormUrlEncoded
    @POST("u/order/submit_order")
    Call<ResponseData<OrderBean>> requestCommitOrder(@Field("user_lon") double userLon, @Field("user_lat") double userLat,
                                                     @Field("order_id") String orderId, @Field("vehicle_type") String vehicleType,
                                                     @Field("distance") float distance, @Field("from_name") String fromName,
                                                     @Field("from_tel") String fromTel, @Field("to_name") String toName,
                                                     @Field("to_tel") String toTel, @Field("to_date") long toDate,
                                                     @Field("expect_to_date") long expectToDate, @Field("cargo_weight") float cargoWeight,
                                                     @Field("cargo_medium") String cargoMedium, @Field("settlement") int settlement,
                                                     @Field("unit_amount_ton") float unitAmount, @Field("urgent_amount") float urgentAmount,
                                                     @Field("prepay_amount") float prepayAmount, @Field("order_amount") float orderAmount,
                                                     @Field("rebate_amount") float rebateAmount, @Field("charge_month") long chargeMonth,
                                                     @Field("notes") String notes, @Field("reference_price") String referencePriceDetail,
                                                     @Field("trade_deposit_no") String tradeDepositNo);


    /**
     * voucher_type comes first, then order_id; the int type chooses which voucher is returned.
     */
    @FormUrlEncoded
    @POST("u/order/get_order_voucher")
    Call<ResponseData<BillBean>> requestBillData(@Field("voucher_type") int type, @Field("order_id") String orderId);


    /**
     * star_score is a float, so 4.5f is sent as 4.5; all tags travel together as one string.
     */
    @FormUrlEncoded
    @POST("u/order/comment_order")
    Call<BaseResponse> requestCommentOrder(@Field("order_id") String orderId, @Field("star_score") float starScore,
                                           @Field("tags") String tags, @Field("content") String content);


    /**
     * Fetches one driver's detail by driver id.
     */
    @FormUrlEncoded
    @POST("u/user/get_driver_info")
    Call<ResponseData<DriverDetailBean>> requestDriverDetail(@Field("driver_id") String driverId);


    /**
     * Paged deposit records, using the same page_no/page_size pattern as the other lists.
     */
    @FormUrlEncoded
    @POST("u/user/deposit_list")
    Call<ResponseList<DepositListItemBean>> requestDepositList(
            @Field("page_no") int pageNo,
            @Field("page_size") int pageSize
    );

    /**
     * Moves a deposit into the account balance, keyed by both order id and trade record id; the
     * double amount is sent as decimal text.
     */
    @FormUrlEncoded
    @POST("u/user/deposit_withdraw_blance")
    Call<BaseResponse> requestTurnoutDepositToAccount(
            @Field("order_id") String orderId,
            @Field("trade_record_id") String tradeId,
            @Field("amount") double amount
    );

}
