/*
 * Runs the two network calls of the order-detail screen: loading an order and saving its start and
 * end addresses. Both follow the same path. Each shows a wait dialog and queues the call, and each
 * callback returns at once if the UI is destroyed. Otherwise the callback hides the dialog and
 * reports the outcome through a UI callback or a toast.
 */
package com.lanlatra.droid.order.detail;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

public class OrderDetailPresenter extends BasePresenter<IOrderDetailUI> {

    public void requestOrderDetail() {
        //show dialog
        getUI().showWaitDialog(null);
        //params
        String orderId = getUI().getOrderId();
        //send request
        Call<ResponseData<OrderDetailBean>> call = ServiceFactory.getMainService().requestOrderDetail(orderId);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<OrderDetailBean>>() {
            @Override
            public void onResponse(ResponseData<OrderDetailBean> body) {
                //check ui state
                if (isUIDestroyed()) {
                    return;
                }
                //hide dialog
                getUI().hideWaitDialog();
                //check data
                if (body == null || !body.isRequestSuccess() || body.getData() == null) {
                    ToastUtils.toastShort(R.string.order_detail_request_failure);
                    return;
                }
                //request ok
                getUI().onOrderDetailRequestSuccess(body.getData());
            }

            @Override
            public void onFailure(Throwable t) {
                //check ui state
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.order_detail_request_failure);
            }
        });
    }

    /**
     * The six values are passed through unchanged; the screen supplies them from the loaded
     * order's start and end points.
     */
    public void requestAddAddress(String startAddress, double startLatitude, double startLongitude,
                                  String endAddress, double endLatitude, double endLongitude) {
        //show dialog
        getUI().showWaitDialog(null);
        Call<BaseResponse> call = ServiceFactory.getMainService().addAddress(startAddress, startLatitude, startLongitude, endAddress, endLatitude, endLongitude);
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse body) {
                //check ui state
                if (isUIDestroyed()) {
                    return;
                }
                //hide dialog
                getUI().hideWaitDialog();
                //check data
                if (body == null) {
                    ToastUtils.toastShort(R.string.address_add_failure);
                } else if (!body.isRequestSuccess()) {
                    ToastUtils.toastShort(body.getMessage());
                } else {
                    ToastUtils.toastShort(R.string.address_add_success);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                //check ui state
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.address_add_failure);
            }
        });
    }
}
