/*
 * Runs the two network calls behind the comment screen: loading the order detail for the driver
 * section and submitting the comment. Each call shows the UI's wait dialog and queues a Retrofit
 * call. In both the response and failure callbacks, the code first checks that the UI still
 * exists, then hides the dialog and reports the outcome by toast or UI callback.
 */
package com.lanlatra.droid.order.comment.add;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.bean.response.BaseResponse;
import com.lanlatra.droid.bean.response.ResponseData;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class OrderCommentAddPresenter extends BasePresenter<IOrderCommentAddUI> {

    public void requestOrderDetail() {
        getUI().showWaitDialog(null);

        final String orderId = getUI().getOrderId();
        Call<ResponseData<OrderDetailBean>> call = ServiceFactory.getMainService().requestOrderDetail(orderId);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<OrderDetailBean>>() {

            @Override
            public void onResponse(ResponseData<OrderDetailBean> body) {
                // Callbacks can arrive after the activity is gone; this check keeps them from
                // touching a destroyed UI.
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    // Counts as success only with a non-null body, its success flag set and
                    // non-null data; anything else shows the detail-failure toast.
                    if (body != null && body.isRequestSuccess() && body.getData() != null) {
                        getUI().onOrderDetailRequestSuccess(body.getData(), body.getServerTime());
                    } else {
                        ToastUtils.toastShort(R.string.wait_request_detail_failure);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.order_detail_request_failure);
                }
            }
        });
    }

    /**
     * orderId is final because the callback reuses it in the event it posts; score is the raw star
     * rating, for example 4.0.
     */
    public void requestCommentOrder(final String orderId, float score, String tags, String content) {
        getUI().showWaitDialog(null);

        Call<BaseResponse> call = ServiceFactory.getMainService().requestCommentOrder(orderId, score, tags, content);
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse body) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (body != null && body.isRequestSuccess()) {
                        ToastUtils.toastShort(R.string.driver_comment_add_success);
                        // Announces the new comment for this order on the default EventBus for any
                        // subscriber, before the screen closes.
                        EventBus.getDefault().post(EventOrder.create(EventOrder.TYPE_COMMENT, orderId));
                        getUI().finishActivity();
                    } else {
                        ToastUtils.toastShort(R.string.driver_comment_add_failure);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.driver_comment_add_failure);
                }
            }
        });
    }
}
