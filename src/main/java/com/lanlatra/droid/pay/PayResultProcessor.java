/*
 * Turns the result delivered back to a payment screen into a toast and, on success, an order
 * event, reading the outcome from the returned intent's extras. Only RESULT_OK results are
 * handled, and any other result code does nothing. After any RESULT_OK outcome, an appointment
 * activity is finished.
 */
package com.lanlatra.droid.pay;

import android.content.Intent;

import com.dorvivia.library.app.BaseActivity;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.order.appointment.AppointmentActivity;

import org.greenrobot.eventbus.EventBus;

public class PayResultProcessor {

    private static final String RESULT_SUCCESS = "success";
    private static final String RESULT_FAIL = "fail";
    private static final String RESULT_CANCEL = "cancel";
    private static final String RESULT_INVALID = "invalid";
    private static final String RESULT_UNKNOWN = "unknown";

    public static void processResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == BaseActivity.RESULT_OK) {
            // Requires data to carry extras whenever resultCode is RESULT_OK.
            String result = data.getExtras().getString("pay_result");
            String errorInfo = data.getExtras().getString("error_msg");   // 错误信息
            String extraMessage = data.getExtras().getString("extra_msg");

            // Putting the constant first keeps a null or unrecognised result from throwing. Such a
            // result simply matches no branch and shows no toast.
            if (RESULT_SUCCESS.equals(result)) {
                ToastUtils.toastShort(R.string.pay_success);
                EventBus.getDefault().post(EventOrder.create(EventOrder.TYPE_PAY_THIRD_SUCCESS, null));
            }else if (RESULT_FAIL.equals(result)) {
                ToastUtils.toastShort(R.string.pay_fail);
            }else if (RESULT_CANCEL.equals(result)) {
                ToastUtils.toastShort(R.string.pay_canceled);
            }else if (RESULT_INVALID.equals(result)) {
                ToastUtils.toastShort(R.string.pay_invalid);
            }else if (RESULT_UNKNOWN.equals(result)) {
            }

            if (activity instanceof AppointmentActivity) {
                activity.finishActivity();
            }
        }
    }

}
