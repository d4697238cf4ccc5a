/*
 * Routes a message, whether tapped in the list or arriving as a push, to the action chosen by its
 * numeric message type, and announces newly received messages. processMessage first sends a detail
 * request for the message id. When that request succeeds, an EventMessageRead is posted on the
 * default EventBus. processMessage then branches on getMsgType to open the audit failure, wait
 * map, order detail, turnout or web view screen, or to hand a hotline to the phone utility.
 * onMessageReceive opens nothing and only posts an EventReceiveMessage carrying the bean. Every
 * method is static, and TAG is the only shared state.
 */
package com.lanlatra.droid.message;

import android.content.Context;

import com.dorvivia.library.app.App;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.utils.app.DeviceUtils;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.lanlatra.droid.app.eventbus.EventMessageRead;
import com.lanlatra.droid.app.eventbus.EventReceiveMessage;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.MessageBean;
import com.lanlatra.droid.bean.response.ResponseData;
import com.lanlatra.droid.message.audit.AuditFailureActivity;
import com.lanlatra.droid.message.turnout.TurnoutMessageActivity;
import com.lanlatra.droid.order.detail.OrderDetailActivity;
import com.lanlatra.droid.order.waitmap.WaitMapActivity;
import com.lanlatra.droid.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MessageProcessor {
    private static final String TAG = "MessageProcessor";

    /**
     * A null bean does nothing. The read request goes out before any branching and apart from it,
     * so a message with an id is marked read even when its type matches no branch or its extras
     * are null. An unrecognised type opens nothing.
     */
    public static void processMessage(Context context, MessageBean bean) {

        if (null == bean) {
            return;
        }

        // A null id only skips the read request; navigation below still runs.
        if (null != bean.getId()) {
            requestMessageDetail(bean.getId());
        }

        int type = bean.getMsgType();
        MessageBean.Extras extras = bean.getExtras();
        // Example: type 1 with a non-empty authedFailId, auditStatus 2 and extras type 2 launches
        // AuditFailureActivity with TYPE_COMPANY. An empty authedFailId opens nothing.
        if (1 == type) {

            if (null != extras && !StringUtils.isNullOrEmpty(extras.getAuthedFailId())) {

                // An audit status of 3 suppresses the screen entirely; any other status opens it.
                if (extras.getAuditStatus() != 3) {

                    int userType = AuditFailureActivity.TYPE_PERSON;
                    // Only TYPE_COMPANY (2) maps to company. Any other value falls back to the person screen.
                    if (extras.getType() == AuditFailureActivity.TYPE_COMPANY) {

                        userType = AuditFailureActivity.TYPE_COMPANY;
                    }

                    AuditFailureActivity.launch(context, extras.getAuthedFailId(), userType);
                }
            }

        } else if (2 == type) {

            if (null != extras) {

                // The second argument depends on the caller: TYPE_MESSAGE when opened from
                // MessageActivity, TYPE_PUSH from any other context.
                if (context instanceof MessageActivity) {

                    WaitMapActivity.launch(context, WaitMapActivity.TYPE_MESSAGE, extras.getOrderId());
                } else {

                    WaitMapActivity.launch(context, WaitMapActivity.TYPE_PUSH, extras.getOrderId());
                }
            }

        } else if (3 == type) {

            if (null != extras) {

                // Types 3, 4, 5, 7 and 12 all open the order detail for the extras' order id. With
                // null extras they open nothing.
                OrderDetailActivity.launch(context, extras.getOrderId());
            }

        } else if (4 == type) {

            if (null != extras) {

                OrderDetailActivity.launch(context, extras.getOrderId());
            }

        } else if (5 == type) {

            if (null != extras) {

                OrderDetailActivity.launch(context, extras.getOrderId());
            }
        } else if (7 == type) {

            if (null != extras) {

                OrderDetailActivity.launch(context, extras.getOrderId());
            }

        } else if (8 == type) {

            if (null != extras) {

                // Only a user cancel opens the order detail. Otherwise the wait map opens with the
                // same TYPE_MESSAGE used from the message list.
                if (extras.isCancelByUser()) {
                    OrderDetailActivity.launch(context, extras.getOrderId());
                } else {
                    WaitMapActivity.launch(context, WaitMapActivity.TYPE_MESSAGE, extras.getOrderId());
                }
            }

        } else if (9 == type) {

            if (null != extras) {

                // Type 9 opens no screen. It passes the extras' service hotline to
                // DeviceUtils.callPhone.
                DeviceUtils.callPhone(context, extras.getServiceHotline());
            }

        } else if (10 == type) {

        } else if (11 == type) {

            if(null != extras){

                TurnoutMessageActivity.launch(context, extras.getId());
            }

        } else if (12 == type) {

            if (null != extras) {

                OrderDetailActivity.launch(context, extras.getOrderId());
            }
        } else if (99 == type) {

            // Type 99 needs a non-empty activity URL. The page title is read through
            // App.getInstance, not through the passed context.
            if (null != extras && !StringUtils.isNullOrEmpty(extras.getActivityUrl())) {
                String title = App.getInstance().getString(R.string.message_campaign_title);
                WebViewActivity.launch(context, title, extras.getActivityUrl());
            }
        }
    }

    /**
     * The response body's data is never read; success only serves as the signal that the message
     * is read. A null body, an unsuccessful response and a network failure are each just logged,
     * so no read event is posted in those cases.
     */
    private static void requestMessageDetail(final String msg_id) {

        Call<ResponseData<MessageBean>> call = ServiceFactory.getMainService().requestMessageDetail(msg_id);

        call.enqueue(new HttpCallback<ResponseData<MessageBean>>() {
            @Override
            public void onResponse(ResponseData<MessageBean> body) {

                if (null == body) {

                    Logger.i(TAG, "requestMessageDetail msg_id:" + msg_id + " ,body is null");
                    return;
                }

                if (!body.isRequestSuccess()) {

                    Logger.i(TAG, "requestMessageDetail msg_id:" + msg_id + " , failure - code:" + body.getCode() + ",message:" + body.getMessage());
                    return;
                }

                Logger.i(TAG, "requestMessageDetail msg_id:" + msg_id + " success");

                // With an app handler, the read event is posted 300 ms later through it. Without
                // one, it is posted at once from this callback.
                if (App.getInstance().getHandler() != null) {

                    App.getInstance().getHandler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            EventBus.getDefault().post(EventMessageRead.create(msg_id));
                        }

                    }, 300);
                } else {
                    EventBus.getDefault().post(EventMessageRead.create(msg_id));
                }
            }

            @Override
            public void onFailure(Throwable t) {

                Logger.i(TAG, "requestMessageDetail msg_id:" + msg_id + " failure,exception:" + t);
            }
        });
    }

    /**
     * bean must be non-null, because getMsgType is called on it directly. Listeners of
     * EventReceiveMessage decide whether to refresh.
     */
    public static void onMessageReceive(Context context, MessageBean bean) {

        int type = bean.getMsgType();
        MessageBean.Extras extras = bean.getExtras();
        //进行是否刷新列表的通知
        EventBus.getDefault().post(EventReceiveMessage.create(bean));
    }
}
