/*
 * Fetches the order detail and the nearby drivers for the wait-map screen and hands the results to
 * its UI. Each request is enqueued asynchronously and added to the base presenter's call cache,
 * and each callback returns early once the UI is destroyed. Only the latest nearby-driver call is
 * kept, because a new search cancels the one still running.
 */
package com.lanlatra.droid.order.waitmap;

import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.DataDriverListBean;
import com.lanlatra.droid.bean.MainDriverBean;
import com.lanlatra.droid.bean.OrderDetailBean;
import com.lanlatra.droid.bean.response.ResponseData;

import java.util.ArrayList;

import retrofit2.Call;

public class WaitMapPresenter extends BasePresenter<IWaitMapUI> {

    private Call<ResponseData<DataDriverListBean>> mRequestNearbyCall = null;

    /**
     * 请求订单详情
     */
    public void requestOrderDetail() {
        // The wait dialog is hidden in both callbacks, unless the UI was destroyed first.
        getUI().showWaitDialog(null);
        String orderId = getUI().getOrderId();
        Call<ResponseData<OrderDetailBean>> call =
                ServiceFactory.getMainService().requestOrderDetail(orderId);

        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<OrderDetailBean>>() {
            @Override
            public void onResponse(ResponseData<OrderDetailBean> body) {
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                // A response that lacks success or data shows a different message from the
                // transport failure handled in onFailure.
                if (body != null && body.isRequestSuccess() && body.getData() != null) {
                    getUI().onOrderDetailRequestSuccess(body.getData(), body.getServerTime());
                } else {
                    ToastUtils.toastShort(R.string.wait_request_detail_failure);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.order_detail_request_failure);
            }
        });
    }

    /**
     * 请求附近司机
     * @param type 车辆类型
     * @param latitude 纬度坐标
     * @param longitude 经度坐标
     */
    public void requestNearbyDriverList(String type, double latitude, double longitude) {
        // Cancelling and uncaching the previous call keeps an older search from overwriting newer
        // driver positions when details arrive repeatedly.
        if (mRequestNearbyCall != null) {
            mRequestNearbyCall.cancel();
            removeCallFromCache(mRequestNearbyCall);
        }
        mRequestNearbyCall =
                ServiceFactory.getMainService().requestNearbyDriverList(longitude, latitude, 1, 50, type);
        addCallToCache(mRequestNearbyCall);
        mRequestNearbyCall.enqueue(new HttpCallback<ResponseData<DataDriverListBean>>() {
            @Override
            public void onResponse(ResponseData<DataDriverListBean> body) {
                if (isUIDestroyed()) {
                    return;
                }
                if (body == null || !body.isRequestSuccess()) {
                    return;
                }
                DataDriverListBean data = body.getData();
                // A missing or empty list returns without calling setLocationList.
                if (data == null || data.getContents() == null
                        || data.getContents().size() == 0) {
                    return;
                }
                ArrayList<LatLng> latLngList = new ArrayList<>();
                ArrayList<MainDriverBean> driverList = data.getContents();
                for (MainDriverBean bean : driverList) {
                    // Entries without exactly two coordinates are skipped. Index 1 becomes
                    // LatLng's first argument and index 0 its second, matching how the activity
                    // builds LatLng from the start latitude and then the longitude.
                    if (bean.getLocation() == null || bean.getLocation().length != 2) {
                        continue;
                    }
                    LatLng latLng = new LatLng(bean.getLocation()[1], bean.getLocation()[0]);
                    latLngList.add(latLng);
                }
                getUI().setLocationList(latLngList);
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                }
            }
        });
    }
}
