/*
 * Sends the cancel-order request for the screen behind a wait dialog and reacts to the result.
 * Success posts an EventOrder cancel event, finishes the screen and shows a success toast. Server
 * code 3036 opens a confirmation dialog that carries the server's message. Any other unsuccessful
 * response, a null response or a transport failure shows a failure toast.
 */
package com.lanlatra.droid.order.cancel;

import android.view.View;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.dialog.ConfirmTitleDialog;
import com.dorvivia.library.toast.ToastUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventOrder;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * @Summary 订单取消Presenter
 */
public class OrderCancelPresenter extends BasePresenter<IOrderCancelUI> {

    /**
     * The first attempt always passes forceCancel false. A true value is sent only after the user
     * confirms the dialog shown for code 3036. notes is passed through unchanged.
     */
    public void requestCancelOrder(final String orderId, final int reason, final String reasonLabel, final String notes, boolean forceCancel) {
        getUI().showWaitDialog(null);

        Call<BaseResponse> cancelCall = ServiceFactory.getMainService().requestCancelOrder(orderId, reason, reasonLabel, notes, forceCancel);
        addCallToCache(cancelCall);
        cancelCall.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                // A callback can arrive after the screen is gone; returning early leaves the
                // destroyed UI, including its wait dialog, untouched.
                if (isUIDestroyed()) {
                    return;
                }

                getUI().hideWaitDialog();
                if (response == null) {
                    ToastUtils.toastShort(R.string.order_cancel_failure);
                } else if (!response.isRequestSuccess()) {
                    if (response.getCode() == 3036) {
                        // 3036 is the only code that leads to confirmation; the response message
                        // becomes the dialog body.
                        showCancelDialog(orderId, reason, reasonLabel, notes, response.getMessage());
                    } else {
                        ToastUtils.toastShort(R.string.order_cancel_failure);
                    }
                } else {
                    // The event carries the order id to EventBus subscribers and is posted before
                    // the screen finishes.
                    EventBus.getDefault().post(EventOrder.create(EventOrder.TYPE_CANCEL, orderId));
                    getUI().finishActivity();
                    ToastUtils.toastShort(R.string.order_cancel_success);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (isUIDestroyed()) {
                    return;
                }

                getUI().hideWaitDialog();
                ToastUtils.toastShort(R.string.order_cancel_failure);
            }
        });
    }

    private void showCancelDialog(final String orderId, final int reason, final String reasonLabel, final String notes, String message) {
        ConfirmTitleDialog confirmTitleDialog = new ConfirmTitleDialog(getActivity());
        confirmTitleDialog.setTitle(App.getInstance().getString(R.string.order_cancel_dialog_title));
        confirmTitleDialog.setMessage(message);
        confirmTitleDialog.setLeftButtonText(App.getInstance().getString(com.lanlatra.lib.R.string.text_cancel));
        confirmTitleDialog.setRightButtonText(App.getInstance().getString(com.lanlatra.lib.R.string.text_confirm));
        confirmTitleDialog.show();
        // The listener is attached after show(). The left button runs no code here, and the right
        // button starts a new request with the same arguments and forceCancel true, which shows a
        // fresh wait dialog.
        confirmTitleDialog.setOnButtonClickListener(new ConfirmTitleDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(ConfirmTitleDialog confirmTitleDialog, View view) {
            }

            @Override
            public void onRightButtonClick(ConfirmTitleDialog confirmTitleDialog, View view) {
                requestCancelOrder(orderId, reason, reasonLabel, notes, true);
            }
        });
    }
}
