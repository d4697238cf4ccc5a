/*
 * Submits the appointment order to the main HTTP service and picks the next screen from the reply.
 * requestCommitOrder shows a wait dialog, registers the call with the base presenter and enqueues
 * it; each callback returns early if the UI is gone and otherwise hides the dialog. A reply counts
 * as success only when it is non-null, reports success and carries an order; then an event is
 * posted and either the pay popup or the waiting map follows. Any other reply, and any network
 * failure, shows the same failure toast.
 */
package com.lanlatra.droid.order.appointment;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventAppointmentSuccess;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.order.list.OrderBean;
import com.lanlatra.droid.order.waitmap.WaitMapActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AppointmentPresenter extends BasePresenter<IAppointmentUI> {

    public void requestCommitOrder(double user_lon, double user_lat,
                                   String order_id, String vehicle_type,
                                   float distance,
                                   String from_name, String from_tel,
                                   String to_name, String to_tel,
                                   long to_date, long expect_to_date,
                                   float cargo_weight, String cargo_medium,
                                   int settlement,
                                   float unit_amount_ton,
                                   float urgent_amount,
                                   float prepay_amount,
                                   float order_amount,
                                   float rebate_amount,
                                   long charge_month,
                                   String notes,
                                   String reference_price,
                                   String tradeNo) {
        getUI().showWaitDialog(null);
        Call<ResponseData<OrderBean>> call = ServiceFactory.getMainService()
                .requestCommitOrder(user_lon, user_lat, order_id, vehicle_type, distance, from_name, from_tel,
                        to_name, to_tel, to_date, expect_to_date, cargo_weight, cargo_medium, settlement, unit_amount_ton, urgent_amount, prepay_amount, order_amount, rebate_amount, charge_month, notes, reference_price, tradeNo);
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseData<OrderBean>>() {

            @Override
            public void onResponse(ResponseData<OrderBean> body) {
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                if (body != null && body.isRequestSuccess() && body.getData() != null) {
                    // Only a successful submit is announced (the main screen clears its start and end).
                    EventBus.getDefault().post(EventAppointmentSuccess.create());
                    ToastUtils.toastShort(body.getMessage());
                    // settlement and urgent_amount are this method's parameters, captured by the
                    // callback; payment is needed for prepay or for any non-zero urgent fee, so a
                    // non-prepay order with an urgent fee of 20 still opens the pay popup.
                    if (settlement == OrderBean.PAY_TYPE_PRE || urgent_amount != 0) {
                        getUI().showPayPopupWindow(body.getData());
                    } else {
                        //当结算方式不为 预付运费 且 急时费为0的条件下，不需要支付，而直接跳转到等待中
                        OrderBean bean = body.getData();
                        // The waiting map opens with the appointment type and the new order's id,
                        // and the form screen then closes so back does not return to it.
                        WaitMapActivity.launch(getActivity(), WaitMapActivity.TYPE_APPOINTMENT, bean.getId());
                        getUI().finishActivity();
                    }
                } else {
                    ToastUtils.toastShort(R.string.appointment_commit_failure);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }
                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.appointment_commit_failure);
            }
        });
    }
}
