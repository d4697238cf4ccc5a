/*
 * Receives the push SDK's broadcasts and routes them by action. Two actions do work: a displayed
 * notification's extras go to PushManager.onReceiveMessage, and a tapped notification's extras go
 * to PushManager.handleMessage. Custom messages and custom button clicks are only logged.
 * Registration and connection-change broadcasts are ignored.
 */
package com.lanlatra.droid.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dorvivia.library.log.Logger;

public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch reads from the extras bundle, so an intent without one is dropped before
        // anything is logged.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        Logger.i(TAG, "onReceiver - action:" + action + "消息内容是：" + bundle
                .getString(JPushInterface.EXTRA_EXTRA));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            // registration broadcasts need no handling
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            Logger.i(TAG,
                    "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            Logger.i(TAG, "收到了消息ACTION_NOTIFICATION_RECEIVED。消息内容是：" + bundle
                    .getString(JPushInterface.EXTRA_EXTRA));

            // The EXTRA_EXTRA string may be null here; PushManager checks for null and empty
            // values itself.
            PushManager.getInstance().onReceiveMessage(context,
                    bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            Logger.i(TAG, "点击了消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            // Tapping a notification goes through handleMessage, which hands the parsed bean to
            // MessageProcessor.processMessage.
            PushManager.getInstance().handleMessage(context,
                    bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION.equals(action)) {
            Logger.i(TAG, "点击了消息自定义按钮。消息内容是：" + bundle
                    .getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
        }
    }

}
