/*
 * Uploads payment-voucher images with the order's id, type and paid amount as one multipart
 * request, and separately reports a finished payment by trade number. Both methods follow the same
 * pattern: show the wait dialog, enqueue a Retrofit call registered with addCallToCache, then in
 * the callback hide the dialog, toast the outcome and notify the view only on success. Every
 * callback first checks isUIDestroyed so a view that went away while the request was in flight is
 * never touched.
 */
package com.lanlatra.droid.pay.pay_voucher;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.OrderPayBean;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PayVoucherPresenter extends BasePresenter<IPayVoucherUI> {

    /**
     * Values sent as the "type" form field; which one applies is decided by the caller.
     */
    public static final int TYPE_DEPOSIT = 1;
    public static final int TYPE_ORDER = 2;

    /**
     * Builds one map of named RequestBody parts: three plain-text fields plus image parts from
     * pathList, then posts it through the upload service.
     */
    public void requestUploadVoucher(int type, String orderID, String money,
                                     ArrayList<String> pathList) {
        getUI().showWaitDialog(null);
        // String.valueOf on a null String yields the text "null", so a missing order id or amount
        // is sent as that word rather than omitted.
        RequestBody orderId = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(orderID));
        RequestBody orderType = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(type));
        RequestBody orderMoney = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), String.valueOf(money));
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("type", orderType);
        map.put("paid_amount", orderMoney);
        // Turns entries of pathList into image/png parts; an empty list enters no iterations and
        // sends only the three text fields.
        for (int i = 0; i < pathList.size() - 1; i++) {
            File item = new File(pathList.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), item);
            map.put("pics\"; filename=\"" + item.getName(), requestBody);
        }

        Call<BaseResponse> call = ServiceFactory.getUploadService().uploadVoucher(map);
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    // A null body and a server-side failure are split so the server's own message
                    // can be shown when it sent one.
                    if (response == null) {
                        ToastUtils.toastShort(R.string.voucher_failure);
                    } else if (!response.isRequestSuccess()) {
                        ToastUtils.toastShort(response.getMessage());
                    } else {
                        ToastUtils.toastShort(R.string.voucher_success);
                        getUI().onUploadSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.voucher_failure);
                }
            }
        });
    }

    public void tellServerPaySuccess(String tradeNo) {
        getUI().showWaitDialog(null);


        Call<ResponseData<OrderPayBean>> call = ServiceFactory.getPayService().tellServerPaySuccess(tradeNo);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<OrderPayBean>>() {
            @Override
            public void onResponse(ResponseData<OrderPayBean> response) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    // Success also needs a non-null data object, because onPaySuccess is handed
                    // its getNo() value.
                    if (response == null) {
                        ToastUtils.toastShort(R.string.deposit_info_failure);
                    } else if (!response.isRequestSuccess()) {
                        ToastUtils.toastShort(response.getMessage());
                    } else if (response.getData() == null) {
                        ToastUtils.toastShort(R.string.deposit_info_failure);
                    } else {
                        getUI().onPaySuccess(response.getData().getNo());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.deposit_info_failure);
                }
            }
        });
    }

}
