/*
 * Loads one invoice over HTTP for the invoice detail screen, showing a wait dialog while the call
 * runs and reporting failures as short toasts.
 */
package com.lanlatra.droid.pay.invoice.detail;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.InvoiceBean;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

public class InvoiceDetailPresenter extends BasePresenter<IInvoiceDetailUI>
{
    public void requestInvoiceDetail(String orderId)
    {
        getUI().showWaitDialog(null);

        Call<ResponseData<InvoiceBean>> call = ServiceFactory.getMainService().requestInvoiceDetail(orderId);
        // The call is added to the presenter's cache before it is enqueued, so it is registered
        // before any callback can run.
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<InvoiceBean>>()
        {
            @Override
            public void onResponse(ResponseData<InvoiceBean> body)
            {
                // The screen may be gone when the reply arrives; then neither the dialog nor the
                // UI is touched.
                if (isUIDestroyed())
                {
                    return;
                }

                getUI().hideWaitDialog();

                // A missing body or null data shows the generic failure text even if the server
                // sent a message; with data present, a failed request shows the server's message,
                // and only a successful one reaches the screen.
                if (body != null && body.getData() != null)
                {
                    if (!body.isRequestSuccess())
                    {
                        ToastUtils.toastShort(body.getMessage());
                    }
                    else
                    {
                        getUI().onDataRequestSuccess(body.getData());
                    }
                }
                else
                {
                    ToastUtils.toastShort(R.string.invoice_detail_request_failure);
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                if (isUIDestroyed())
                {
                    return;
                }

                getUI().hideWaitDialog();

                ToastUtils.toastShort(R.string.invoice_detail_request_failure);
            }
        });
    }
}
