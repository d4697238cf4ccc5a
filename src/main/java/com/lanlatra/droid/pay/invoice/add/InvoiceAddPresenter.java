/*
 * Sends the add-invoice request for an order and turns the reply into feedback on the screen. A
 * wait dialog is shown before the call is queued and hidden in both callbacks once the screen is
 * known to still exist. A reply that succeeds shows a toast, posts an order event carrying the id,
 * and closes the screen.
 */
package com.lanlatra.droid.pay.invoice.add;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class InvoiceAddPresenter extends BasePresenter<IInvoiceAddUI>
{

    /**
     * orderId is final because the anonymous callback captures it for the event posted on success.
     */
    public void requestAddInvoice(final String orderId, int type, String title, String name,
                                  String phone, String identify, String bankName, String bankCard,
                                  String address, String comment)
    {
        getUI().showWaitDialog(null);
        Call<BaseResponse> call = ServiceFactory.getMainService()
                .requestAddInvoice(orderId, type, title, name, phone, identify, bankName, bankCard,
                        address, comment);
        // The call is added to the presenter's cache before being queued.
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>()
        {
            @Override
            public void onResponse(BaseResponse response)
            {
                // Callbacks can arrive after the screen is gone, so each returns before touching
                // the UI in that case.
                if(isUIDestroyed()) return;
                getUI().hideWaitDialog();
                if(response == null)
                {
                    ToastUtils.toastShort(R.string.invoice_add_failure);
                    return;
                }
                // A server-side refusal shows the server's own message rather than the fixed
                // failure text.
                if(!response.isRequestSuccess())
                {
                    ToastUtils.toastShort(response.getMessage());
                    return;
                }
                ToastUtils.toastShort(R.string.invoice_add_success);
                // Other listeners learn of the new invoice through the event bus before this
                // screen finishes.
                EventBus.getDefault().post(EventOrder.create(EventOrder.TYPE_INVOICE_ADD, orderId));
                getActivity().finishActivity();
            }

            @Override
            public void onFailure(Throwable t)
            {
                if(isUIDestroyed()) return;
                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.invoice_add_failure);
            }
        });
    }
}
