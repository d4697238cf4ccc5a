/*
 * Sends a new address pair to the main service and turns the reply into a toast. On success it
 * posts an add event on the bus and closes the screen. Every reply and failure is ignored once the
 * view is gone.
 */
package com.lanlatra.droid.location.address.add;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventAddress;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AddressAddPresenter extends BasePresenter<IAddressAddUI> {
	public void requestAddAddress(String startAddress, double fromLatitude, double fromLongitude,
			String endAddress, double toLatitude, double toLongitude) {
		Call<BaseResponse> call = ServiceFactory.getMainService().addAddress(startAddress, fromLatitude, fromLongitude, endAddress, toLatitude, toLongitude);
		// The call is kept in the presenter's cache before it is queued.
		addCallToCache(call);
		call.enqueue(new HttpCallback<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse body) {
				// Checked first because the reply can arrive after the screen has closed.
				if (!isUIDestroyed()) {
					if (body == null) {
						ToastUtils.toastShort(R.string.address_add_failure);
					} else if (!body.isRequestSuccess()) {
						// The message can be null, for example for an expired token, as getMessage
						// returns null for that code.
						ToastUtils.toastShort(body.getMessage());
					} else {
						// The event is posted before the screen closes, so listeners learn that an
						// address was added.
						EventBus.getDefault().post(EventAddress.createAddEvent());
						ToastUtils.toastShort(R.string.address_add_success);

						getActivity().finishActivity();
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (!isUIDestroyed()) {
					ToastUtils.toastShort(R.string.address_add_failure);
				}
			}
		});
	}
}
