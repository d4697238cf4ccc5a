/*
 * Stand-in for JPush's cn.jpush.android.api.BasicPushNotificationBuilder: how push notifications
 * look (icon, sound and vibration defaults, flags).
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    /** Small icon of the notification. */
    public int statusBarDrawable;
    /** Notification.DEFAULT_* bits. */
    public int notificationDefaults;
    /** Notification.FLAG_* bits. */
    public int notificationFlags;

    public BasicPushNotificationBuilder(Context context) {
    }
}
