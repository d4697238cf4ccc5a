/*
 * Loads one order for the comment-detail screen and passes it back through the UI interface. A
 * wait dialog goes up before the call is queued. Each callback first returns if the UI is gone;
 * otherwise it hides the dialog and either delivers the data or shows a failure toast.
 */
package com.lanlatra.droid.order.comment.detail;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

public class OrderCommentDetailPresenter extends BasePresenter<IOrderCommentDetailUI> {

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
                    ToastUtils.toastShort(R.string.driver_comment_detail_failure);
                    return;
                }
                //request ok
                getUI().onOrderDetailRequestSuccess(body.getData(), body.getServerTime());
            }

            @Override
            public void onFailure(Throwable t) {
                //check ui state
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.driver_comment_detail_failure);
            }
        });
    }

}
