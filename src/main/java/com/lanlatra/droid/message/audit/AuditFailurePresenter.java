/*
 * Loads the audit failure detail for the id the UI supplies and hands it back. requestData shows a
 * wait dialog, registers the call with addCallToCache and enqueues it. The callbacks hide the
 * dialog and either deliver data through onDataRequest or show a toast.
 */
package com.lanlatra.droid.message.audit;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.AuditFailureData;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

public class AuditFailurePresenter extends BasePresenter<IAuditFailureUI> {
    public void requestData() {

        String id = getUI().getId();

        // A null or empty id sends no request and shows no dialog, so the screen stays blank.
        if (!StringUtils.isNullOrEmpty(id)) {
            getUI().showWaitDialog(null);

            Call<ResponseData<AuditFailureData>> call = ServiceFactory.getMainService().requestAuditFailureDetail(id);
            addCallToCache(call);
            call.enqueue(new HttpCallback<ResponseData<AuditFailureData>>() {
                @Override
                public void onResponse(ResponseData<AuditFailureData> body) {
                    // Once the UI is destroyed, neither the dialog nor the views are touched.
                    if (isUIDestroyed()) {
                        return;
                    }

                    getUI().hideWaitDialog();

                    // Success needs a non-null body, non-null data and the success flag. Anything
                    // else shows the same toast as a network failure.
                    if (body != null && body.getData() != null && body.isRequestSuccess()) {
                        getUI().onDataRequest(body.getData());
                    } else {
                        ToastUtils.toastShort(R.string.message_detail_audit_failure);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (isUIDestroyed()) {
                        return;
                    }

                    getUI().hideWaitDialog();

                    ToastUtils.toastShort(R.string.message_detail_audit_failure);
                }
            });
        }
    }
}
