/*
 * Loads one bill from the server. It reads the type and order id from the UI, shows a wait dialog
 * while the request runs, and then passes the bill to onBillDataRequested or shows a toast for the
 * failure case.
 */
package com.lanlatra.droid.pay.bill;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.BillBean;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

public class BillPresenter extends BasePresenter<IBillUI> {

    public void requestBillData() {
        getUI().showWaitDialog(null);
        int type = getUI().getBillType();
        String orderId = getUI().getOrderId();
        Call<ResponseData<BillBean>> call = ServiceFactory.getMainService().requestBillData(type, orderId);
        // Registers the call with the base presenter, which tracks calls alongside the UI's
        // lifetime.
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<BillBean>>() {
            @Override
            public void onResponse(ResponseData<BillBean> body) {
                // A destroyed UI gets nothing, not even hideWaitDialog.
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (body == null) {
                        ToastUtils.toastShort(R.string.bill_request_failure);
                    } else if (!body.isRequestSuccess()) {
                        ToastUtils.toastShort(body.getMessage());
                    } else {
                        // A bill without a picture list is treated as empty, so the UI never
                        // receives null picture urls.
                        if (body.getData() == null || body.getData().getPicUrls() == null) {
                            ToastUtils.toastShort(R.string.bill_list_empty);
                        } else {
                            getUI().onBillDataRequested(body.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.bill_request_failure);
                }
            }
        });
    }

}
