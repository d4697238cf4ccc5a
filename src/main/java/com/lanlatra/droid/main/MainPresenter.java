/*
 * Requests the main screen's data from the backend and pushes the results to the IMainUI view.
 * Each request builds a Retrofit call from ServiceFactory, registers it with addCallToCache and
 * enqueues it. Every callback that touches the view first checks isUIDestroyed and returns once
 * the view is gone. The nearby-driver and nearby-site requests each keep their latest call in a
 * field and cancel the previous one, so only the newest search updates the map. Order creation
 * shows a wait dialog and then leads either to the appointment screen or to a deposit prompt.
 */
package com.lanlatra.droid.main;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.dialog.ConfirmTitleDialog;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.appconfig.CarTypeBean;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.app.update.UpdateManager;
import com.lanlatra.droid.bean.DataCreateAppointment;
import com.lanlatra.droid.bean.DataDriverListBean;
import com.lanlatra.droid.bean.DataSiteBean;
import com.lanlatra.droid.bean.MainDriverBean;
import com.lanlatra.droid.bean.SiteBean;
import com.lanlatra.droid.bean.UpdateBean;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.bean.response.ResponseList;
import com.lanlatra.droid.order.appointment.AppointmentActivity;
import com.lanlatra.droid.pay.deposit.DepositActivity;
import com.lanlatra.droid.user.UserManager;

import java.util.ArrayList;

import retrofit2.Call;

public class MainPresenter extends BasePresenter<IMainUI> {

    /**
     * Holds the in-flight nearby-driver call, so the next request can cancel it and drop it from
     * the cache.
     */
    private Call<ResponseData<DataDriverListBean>> mRequestNearbyCall = null;
    private Call<ResponseData<DataSiteBean>> mRequestSiteCall = null;

    /**
     * 检查当前app是否是最新版本
     */
    public void checkNewVersion() {
        // Skipped entirely while an update is already downloading.
        if (UpdateManager.getInstance().isUpdateDownloading()) {
            return;
        }

        Call<ResponseData<UpdateBean>> call =
                UpdateManager.getInstance().setFrom(1)
                        .checkUpdate(getActivity(), new UpdateManager.ICheckUpdateCallback() {
                            @Override
                            public void onHasNewVersion(UpdateBean info) {
                                if (isUIDestroyed()) {
                                    return;
                                }
                                // The dialog is shown only when the offer carries a download URL.
                                if (info != null && info.getDownloadUrl() != null) {
                                    getUI().showUpdateDialog(info);
                                }
                            }

                            @Override
                            public void onNoNewVersion() {

                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }

                        });
        addCallToCache(call);
    }

    public void requestNearbyDriverList(String type, double lat, double lng) {
        if (mRequestNearbyCall != null) {
            mRequestNearbyCall.cancel();
            removeCallFromCache(mRequestNearbyCall);
        }
        // Arguments go longitude first, and 1 and 50 are passed unchanged on every request.
        mRequestNearbyCall = ServiceFactory.getMainService().requestNearbyDriverList(lng, lat, 1, 50, type);
        addCallToCache(mRequestNearbyCall);

        mRequestNearbyCall.enqueue(new HttpCallback<ResponseData<DataDriverListBean>>() {
            @Override
            public void onResponse(ResponseData<DataDriverListBean> result) {
                if (isUIDestroyed()) {
                    return;
                }
                if (result != null && result.isRequestSuccess()) {
                    DataDriverListBean data = result.getData();
                    // When the list is empty or missing, setLocationList is not called, so the
                    // markers already on the map stay.
                    if (data != null && data.getContents() != null && data.getContents().size() != 0) {
                        ArrayList<LatLng> latLngList = new ArrayList<>();
                        ArrayList<MainDriverBean> driverList = data.getContents();
                        for (MainDriverBean bean : driverList) {
                            // Each location is a two-element array in longitude, latitude order,
                            // so {116.4, 39.9} becomes LatLng(39.9, 116.4). Arrays of any other
                            // length are skipped.
                            if (bean.getLocation() != null && bean.getLocation().length == 2) {
                                LatLng latLng = new LatLng(bean.getLocation()[1], bean.getLocation()[0]);
                                latLngList.add(latLng);
                            }
                        }
                        getUI().setLocationList(latLngList);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
            }
        });
    }

    /**
     * Follows the same flow as requestNearbyDriverList, feeding setSiteLocationList, with no type
     * argument.
     */
    public void requestNearbySiteList(double lat, double lng) {
        if (mRequestSiteCall != null) {
            mRequestSiteCall.cancel();
            removeCallFromCache(mRequestSiteCall);
        }
        mRequestSiteCall = ServiceFactory.getMainService().requestNearbySiteList(lng, lat, 1, 50);
        addCallToCache(mRequestSiteCall);

        mRequestSiteCall.enqueue(new HttpCallback<ResponseData<DataSiteBean>>() {
            @Override
            public void onResponse(ResponseData<DataSiteBean> result) {
                if (isUIDestroyed()) {
                    return;
                }
                if (result != null && result.isRequestSuccess()) {
                    DataSiteBean data = result.getData();
                    if (data != null && data.getContents() != null && data.getContents().size() != 0) {
                        ArrayList<LatLng> latLngList = new ArrayList<>();
                        ArrayList<SiteBean> siteList = data.getContents();
                        for (SiteBean bean : siteList) {
                            if (bean.getLocation() != null && bean.getLocation().length == 2) {
                                LatLng latLng = new LatLng(bean.getLocation()[1], bean.getLocation()[0]);
                                latLngList.add(latLng);
                            }
                        }
                        getUI().setSiteLocationList(latLngList);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
            }
        });
    }

    /**
     * Coordinates and time are sent as strings. appointmentTime is final so the callback can copy
     * it into the returned data.
     */
    public void requestCreateAppointmentOrder(String carType, final long appointmentTime,
                                              String departure, double dpLat, double dpLng, String destinationAddress, double desLat, double desLng) {
        getUI().showWaitDialog(null);
        Call<ResponseData<DataCreateAppointment>> call = ServiceFactory.getMainService().createAppointmentOrder(carType, departure,
                String.valueOf(dpLat), String.valueOf(dpLng), destinationAddress, String.valueOf(desLat), String.valueOf(desLng), String.valueOf(appointmentTime));
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<DataCreateAppointment>>() {

            @Override
            public void onResponse(ResponseData<DataCreateAppointment> t) {
                if (isUIDestroyed()) {
                    return;
                }
                // The wait dialog is hidden only while the view is alive.
                getUI().hideWaitDialog();
                if (t == null) {
                    ToastUtils.toastShort(R.string.main_create_order_failed);
                } else if (t.isRequestSuccess() || t.getCode() == 3022) {
                    final DataCreateAppointment data = t.getData();
                    if (data == null) {
                        ToastUtils.toastShort(R.string.main_create_order_failed);
                    } else {
                        // Stores the requested time on the data before either screen receives it.
                        data.setTimeSeconds(appointmentTime);

                        if (t.getCode() == 3022) {
                            // 当前未缴纳保证金
                            showDepositDialog(data);
                        } else {
                            // On success, shows the server's message and then opens the
                            // appointment screen.
                            ToastUtils.toastShort(t.getMessage());
                            AppointmentActivity.launch(getActivity(), data);
                        }
                    }
                } else {
                    // Any other code shows the server's message and stays on the main screen.
                    ToastUtils.toastShort(t.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.main_create_order_failed);
            }
        });
    }

    /**
     * The left button's handler is empty. The right one first hands the order data to the view and
     * then opens the deposit screen with the order id.
     */
    private void showDepositDialog(final DataCreateAppointment data) {
        ConfirmTitleDialog dialog = new ConfirmTitleDialog(getActivity());
        dialog.setTitle(App.getInstance().getString(R.string.main_deposit_dialog_title));
        dialog.setMessage(App.getInstance().getString(R.string.main_deposit_dialog_message));
        dialog.setLeftButtonText(App.getInstance().getString(R.string.main_deposit_dialog_cancel));
        dialog.setRightButtonText(App.getInstance().getString(R.string.main_deposit_dialog_commit));
        dialog.setOnButtonClickListener(new ConfirmTitleDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(
                    ConfirmTitleDialog dialog, View view) {

            }

            @Override
            public void onRightButtonClick(
                    ConfirmTitleDialog dialog, View view) {
                getUI().onGetCreateAppointmentData(data);
                DepositActivity.launchFromMain(getActivity(), data.getId());
            }
        });
        dialog.show();
    }

    public void requestCarTypeList() {
        Call<ResponseList<CarTypeBean>> call = ServiceFactory.getAppService().requestCarTypeList();
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseList<CarTypeBean>>() {

            @Override
            public void onResponse(ResponseList<CarTypeBean> result) {
                if (isUIDestroyed()) {
                    return;
                }
                // An empty or failed list is not forwarded, so the view keeps whatever car types
                // it already had.
                if (result != null && result.isRequestSuccess()
                        && result.getData() != null && result.getData().size() > 0) {
                    getUI().onCarTypeRequested(result.getData());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
            }
        });

    }

    public void requestUnreadMessageCount() {
        // A logged-out user gets no request and no callback, so the view's count is left as it
        // was.
        if (UserManager.getInstance().isLogin()) {
            Call<ResponseData<Integer>> call = ServiceFactory.getMainService().requestUnreadMessageCount();
            addCallToCache(call);
            call.enqueue(new HttpCallback<ResponseData<Integer>>() {

                @Override
                public void onResponse(ResponseData<Integer> result) {
                    if (isUIDestroyed()) {
                        return;
                    }
                    if (result != null && result.isRequestSuccess() && result.getData() != null) {
                        getUI().onRequestUnreadMessageCountRequested(result.getData());
                    } else {
                        // A failed or empty answer reports 0, clearing the count rather than
                        // leaving an old value.
                        getUI().onRequestUnreadMessageCountRequested(0);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (isUIDestroyed()) {
                        return;
                    }
                    getUI().onRequestUnreadMessageCountRequested(0);
                }
            });
        }
    }
}
