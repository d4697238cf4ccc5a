/*
 * Sends an edited start and end address to the server and turns the reply into toasts, an event
 * and closing the edit screen.
 */
package com.lanlatra.droid.location.address.edit;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventAddress;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AddressEditPresenter extends BasePresenter<IAddressEditUI> {

    /**
     * id is final because the anonymous callback captures it for the modify event.
     */
    public void requestModifyAddress(final String id, String startAddress, double startLatitude,
                                     double startLongitude, String endAddress, double endLatitude,
                                     double endLongitude) {
        Call<BaseResponse> call = ServiceFactory.getMainService()
                .modifyAddress(id, startAddress, startLatitude, startLongitude, endAddress,
                        endLatitude, endLongitude);
        addCallToCache(call);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override public void onResponse(BaseResponse body) {
                // Replies that arrive after the screen is gone are dropped, so no toast or finish
                // touches a destroyed UI.
                if (!isUIDestroyed()) {
                    // A null body shows the generic failure text, and a rejected request shows the
                    // server's own message. Only success posts the event and closes the screen.
                    if (body == null) {
                        ToastUtils.toastShort(R.string.address_modify_failure);
                    } else if (!body.isRequestSuccess()) {
                        ToastUtils.toastShort(body.getMessage());
                    } else {
                        ToastUtils.toastShort(R.string.address_modify_success);
                        // AddressListActivity subscribes to EventAddress and reloads its list on
                        // modify events, so the list shows the change once this screen finishes.
                        EventBus.getDefault().post(EventAddress.createModifyEvent(id));
                        getActivity().finishActivity();
                    }
                }
            }

            @Override public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    ToastUtils.toastShort(R.string.address_modify_failure);
                }
            }
        });
    }

}
