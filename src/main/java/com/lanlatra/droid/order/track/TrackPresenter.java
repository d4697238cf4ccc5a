/*
 * Loads the two things the track screen needs, the driver's recorded route and the order detail,
 * as separate asynchronous calls keyed by the UI's order id. Each call is registered with
 * addCallToCache and shows the UI's wait dialog. On completion it hides the dialog and either
 * hands the data to the UI or shows a toast. Callbacks do nothing once the UI is destroyed.
 */
package com.lanlatra.droid.order.track;

import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.DriverLocationBean;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.bean.OrderTrackBean;
import com.lanlatra.droid.bean.response.ResponseData;

import java.util.ArrayList;

import retrofit2.Call;

public class TrackPresenter extends BasePresenter<ITrackUI> {

    public void requestOrderTrackList() {
        String orderId = getUI().getOrderId();
        Call<ResponseData<OrderTrackBean>> call = ServiceFactory.getMainService().requestOrderTrackList(orderId);
        addCallToCache(call);
        getUI().showWaitDialog(null);
        call.enqueue(new HttpCallback<ResponseData<OrderTrackBean>>() {
            @Override
            public void onResponse(ResponseData<OrderTrackBean> responseData) {
                // Skipping a destroyed UI keeps late responses, including the dialog hide, away
                // from a closed screen.
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    // Missing data counts as failure before the success flag is checked, so both
                    // cases show the same toast.
                    if (responseData == null || responseData.getData() == null) {
                        ToastUtils.toastShort(R.string.track_request_failure);
                    } else {
                        if (!responseData.isRequestSuccess()) {
                            ToastUtils.toastShort(R.string.track_request_failure);
                        } else {
                            ArrayList<DriverLocationBean> list = responseData.getData().getOrderLocusList();
                            // A successful but empty route gets its own message. A single point
                            // passes this check and is forwarded, though the activity draws
                            // nothing with fewer than two.
                            if (list == null || list.size() == 0) {
                                ToastUtils.toastShort(R.string.track_request_empty);
                            } else {
                                ArrayList<LatLng> latLngs = new ArrayList<>();
                                // Points keep server order; the activity treats the last one as
                                // the driver's current position.
                                for (DriverLocationBean bean : list) {
                                    latLngs.add(new LatLng(bean.getLat(), bean.getLon()));
                                }
                                getUI().showOrderTrackList(latLngs);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    ToastUtils.toastShort(R.string.track_request_failure);
                }
            }
        });
    }


    public void requestOrderDetail() {
        // Both requests call showWaitDialog and each hides it on completion, so the first to
        // finish calls hideWaitDialog while the other may still be pending.
        getUI().showWaitDialog(null);
        String orderId = getUI().getOrderId();
        Call<ResponseData<OrderDetailBean>> call = ServiceFactory.getMainService().requestOrderDetail(orderId);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<OrderDetailBean>>() {
            @Override
            public void onResponse(ResponseData<OrderDetailBean> responseData) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    if (responseData == null || !responseData.isRequestSuccess() || responseData.getData() == null) {
                        ToastUtils.toastShort(R.string.track_request_detail_failure);
                    } else {
                        getUI().onOrderDetailRequestSuccess(responseData.getData());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    getUI().hideWaitDialog();
                    // Transport failures use a different message from a failed or empty response
                    // above.
                    ToastUtils.toastShort(R.string.order_detail_request_failure);
                }
            }
        });
    }

}
