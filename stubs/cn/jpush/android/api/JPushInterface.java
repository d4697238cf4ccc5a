/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface: the broadcast actions and extras of
 * pushes, and the calls that set the device up. There is no push service behind it: a push is a
 * broadcast with one of the ACTION_* actions and the EXTRA_EXTRA payload, sent to the app's
 * receiver. The alias, tags and notification builder are kept in memory; the
 * getters marked "stand-in only" let a test read them.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED =
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED =
            "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_CLICK_ACTION =
            "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    /** Extra holding the push's custom JSON payload. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean sInitialized;
    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();
    private static BasicPushNotificationBuilder sNotificationBuilder;

    /** The stand-in has no log to make verbose. */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    /**
     * Sets the alias and the tags the server pushes to; a null alias or null tags leave that part
     * as it is, an empty one clears it. The callback gets code 0 on the main looper.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        if (alias != null) {
            sAlias = alias.isEmpty() ? null : alias;
        }
        if (tags != null) {
            sTags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        }
        final String currentAlias = sAlias;
        final Set<String> currentTags = sTags;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, currentAlias, currentTags);
                }
            });
        }
    }

    /** How push notifications are shown. */
    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        sNotificationBuilder = builder;
    }

    /** Stand-in only: whether init was called. */
    public static boolean isInitialized() {
        return sInitialized;
    }

    /** Stand-in only: the alias set, or null. */
    public static String getAlias() {
        return sAlias;
    }

    /** Stand-in only: the tags set (empty when none). */
    public static Set<String> getTags() {
        return sTags;
    }

    /** Stand-in only: the notification builder set, or null. */
    public static BasicPushNotificationBuilder getNotificationBuilder() {
        return sNotificationBuilder;
    }
}
