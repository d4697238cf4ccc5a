/*
 * Runs Alipay payments off the main thread and reports their outcome to the user. payWithAlipay
 * queues work on one background thread, which blocks in the Alipay SDK call, wraps the returned
 * map in a PayResult and posts the handling back to the main looper. handleAlipayResult maps the
 * status code to a toast, posts an order event for the success and processing states, and closes
 * the calling screen when it is an appointment activity. A single lazily created instance is
 * shared through a holder class.
 */
package com.lanlatra.droid.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.dorvivia.library.toast.ToastUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.order.appointment.AppointmentActivity;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class PayManager {

    private ExecutorService mService;
    private Handler mHandler;

    private PayManager() {
        mHandler = new Handler(Looper.getMainLooper());
        // A single-thread executor runs payments one at a time in submission order, so a second
        // request waits until the first SDK call returns.
        mService = Executors.newSingleThreadExecutor();
    }

    public static PayManager getInstance() {
        return Generator.INSTANCE;
    }

    public void payWithAlipay(final Activity activity, final String payInfo) {
        mService.execute(new Runnable() {
            public void run() {
                // Checked on the worker thread just before starting, so a screen that began
                // finishing while the task was queued skips the payment and nothing is reported.
                if (activity == null ||
                        activity.isFinishing()) {
                    return;
                }
                PayTask payTask = new PayTask(activity);
                // payV2 blocks this worker thread until the SDK returns its result map.
                Map<String, String> result = payTask.payV2(payInfo, true);

                final PayResult payResult = new PayResult(result);
                if (mHandler != null) {
                    // The result is handled on the main thread because it shows toasts and may
                    // finish the activity.
                    mHandler.post(new Runnable() {
                        public void run() {
                            handleAlipayResult(activity, payResult);
                        }
                    });
                }
            }
        });
    }

    private void handleAlipayResult(Activity activity, PayResult payResult) {
        if (payResult == null || StringUtils.isNullOrEmpty(payResult.getResultStatus())) {
            ToastUtils.toastShort(R.string.pay_error_unknown);
            return;
        }

        String resultStatus = payResult.getResultStatus();
        if ("9000".equals(resultStatus)) {
            ToastUtils.toastShort(R.string.pay_success);
            EventBus.getDefault().post(EventOrder.create(EventOrder.TYPE_PAY_THIRD_SUCCESS, null));
        }else if ("8000".equals(resultStatus)) {
            ToastUtils.toastShort(R.string.pay_processing);

            EventBus.getDefault().post(EventOrder.create(EventOrder.TYPE_PAY_THIRD_SUCCESS, null));
        }else if ("4000".equals(resultStatus)) {
            ToastUtils.toastShort(R.string.pay_fail);
        }else if ("5000".equals(resultStatus)) {
            ToastUtils.toastShort(R.string.pay_fail_repeat);
        }else if ("6001".equals(resultStatus)) {
            ToastUtils.toastShort(R.string.pay_canceled);
        }else if ("6002".equals(resultStatus)) {
            ToastUtils.toastShort(R.string.pay_fail_network_error);
        }else if ("6004".equals(resultStatus)) {
            ToastUtils.toastShort(R.string.pay_status_unknown);
        }else {
            ToastUtils.toastShort(R.string.pay_error_unknown);
        }

        // Runs after every status branch, including unrecognised codes, but not after the early
        // return for a missing status.
        if (activity instanceof AppointmentActivity) {
            activity.finish();
        }
    }

    /**
     * Holder idiom: INSTANCE is created once, when getInstance first touches Generator and the
     * class is initialised.
     */
    private static final class Generator {
        private static final PayManager INSTANCE = new PayManager();
    }

}
