/*
 * Fetches one flow record through the main service and passes it to the detail UI, with a wait
 * dialog shown while the call runs and a short failure toast when it fails. Both callbacks first
 * check isUIDestroyed, so a response that arrives after the screen closes changes nothing.
 */
package com.lanlatra.droid.message.turnout;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.FlowBean;
import com.lanlatra.droid.bean.response.ResponseData;

import retrofit2.Call;

/**
 *
 * 流水详情
 */

public class TurnoutMessagePresenter extends BasePresenter<ITurnoutMessageUI> {

    public void requestFlowDetail(String id) {

        // The dialog opened here is closed in both callbacks unless the UI is already destroyed.
        getUI().showWaitDialog(null);
        Call<ResponseData<FlowBean>> call = ServiceFactory.getMainService().requestFlowDetail(id);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<FlowBean>>() {
            @Override
            public void onResponse(ResponseData<FlowBean> body) {
                if (isUIDestroyed())
                    return;

                getUI().hideWaitDialog();

                // A null body, a reported failure or missing data all lead to the same toast and
                // leave the screen unfilled.
                if (body == null || !body.isRequestSuccess() || body.getData() == null) {
                    ToastUtils.toastShort(R.string.message_detail_request_failure);
                    return;
                }

                getUI().setDataToUI(body.getData());
            }

            @Override
            public void onFailure(Throwable t) {

                if (isUIDestroyed())
                    return;

                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.message_detail_request_failure);

            }
        });
    }
}
