/*
 * Links the push SDK to the app's signed-in user and turns push payloads into MessageBean objects.
 * A lazily created singleton first initialises the SDK and sets the notification icon and flags,
 * then registers the logged-in user's alias and type tag. setTagAndAliasIfNeed can also be called
 * on its own. handleMessage and onReceiveMessage parse the same payload shape: an extras JSON
 * object whose "jsonValue" string holds the MessageBean JSON. They differ only in which
 * MessageProcessor method receives the result.
 */
package com.lanlatra.droid.push;

import android.content.Context;

import com.dorvivia.library.app.App;
import com.dorvivia.library.log.Logger;
import com.dorvivia.library.thirdplatform.gson.GsonManager;
import com.dorvivia.library.utils.text.StringUtils;
import com.truckmaster.customer.R;
import com.truckmaster.jpush.JPushManager;
import com.lanlatra.droid.bean.MessageBean;
import com.lanlatra.droid.bean.User;
import com.lanlatra.droid.message.MessageProcessor;
import com.lanlatra.droid.user.UserManager;

import java.util.HashSet;

import org.json.JSONObject;

public class PushManager {

    private static final String TAG = "PushManager";

    private PushManager() {

    }

    public static PushManager getInstance() {
        return Generator.INSTANCE;
    }

    /**
     * Holder class: the JVM initialises it, and so builds INSTANCE, on the first getInstance call,
     * and class initialisation is thread-safe.
     */
    private static final class Generator {

        private static final PushManager INSTANCE = new PushManager();
    }

    public void init() {
        JPushManager.getInstance().init();
        JPushManager.getInstance().setPushRemind(R.mipmap.ic_launcher, true, true);
        // Covers a user who is already logged in when the SDK starts; it does nothing when no one
        // is logged in.
        setTagAndAliasIfNeed();
    }

    public void setTagAndAliasIfNeed() {
        if (UserManager.getInstance().isLogin()) {
            User cacheUser = UserManager.getInstance().getUser();
            HashSet<String> set = new HashSet<String>();
            // The user's type becomes the only tag in the set.
            set.add(cacheUser.getType());
            // Debug builds prefix the alias, so a user with id 42 registers as "dev_42" instead of
            // "42", and debug and release installs of the same user get different aliases.
            if (App.getInstance().isDebug()) {
                JPushManager.getInstance().setAliasIfNeed(cacheUser.getId(),
                        "dev_" + cacheUser.getId(), set);
            } else {
                JPushManager.getInstance().setAliasIfNeed(
                        cacheUser.getId(), cacheUser.getId(), set);
            }

        }
    }

    /**
     * 消息处理
     */
    public void handleMessage(Context context, String extra) {
        Logger.i(TAG, "Push Manager extras:" + extra);
        // An empty or null payload, or a missing context, ends here after the payload has been
        // logged.
        if (StringUtils.isNullOrEmpty(extra) || context == null) {
            return;
        }
        try {
            final JSONObject messageJsonObject = new JSONObject(extra);
            // getString throws JSONException when the key is absent, which lands in the catch
            // below; a present but empty value returns early instead.
            String messageValue = messageJsonObject.getString("jsonValue");
            Logger.i(TAG, "Push Manager jsonValue:" + messageValue);
            if (StringUtils.isNullOrEmpty(messageValue)) {
                return;
            }
            MessageBean bean =
                    GsonManager.getInstance().getGsonDefault()
                            .fromJson(messageValue, MessageBean.class);
            Logger.i(TAG, "Push Manager MessageBean :" + bean);
            // Gson yields null for a JSON null literal, so the bean is checked before dispatch.
            if (bean != null) {
                MessageProcessor.processMessage(context, bean);
            }

        } catch (Exception e) {
            // Parse failures and any exception thrown by MessageProcessor are logged and
            // swallowed, so none propagates to the broadcast receiver.
            Logger.i(TAG, "Push Manager json parse exception :" + e);
            e.printStackTrace();
        }
    }


    /**
     * 收到消息
     */
    public void onReceiveMessage(Context context, String extra) {
        // Same guards and parsing as handleMessage; only the final dispatch differs, going to
        // MessageProcessor.onMessageReceive.
        Logger.i(TAG, "Push Manager extras:" + extra);
        if (StringUtils.isNullOrEmpty(extra) || context == null) {
            return;
        }
        try {
            final JSONObject messageJsonObject = new JSONObject(extra);
            String messageValue = messageJsonObject.getString("jsonValue");
            Logger.i(TAG, "Push Manager jsonValue:" + messageValue);
            if (StringUtils.isNullOrEmpty(messageValue)) {
                return;
            }
            MessageBean bean =
                    GsonManager.getInstance().getGsonDefault()
                            .fromJson(messageValue, MessageBean.class);
            Logger.i(TAG, "Push Manager MessageBean :" + bean);
            if (bean != null) {
                MessageProcessor.onMessageReceive(context, bean);
            }

        } catch (Exception e) {
            Logger.i(TAG, "Push Manager json parse exception :" + e);
            e.printStackTrace();
        }
    }


}
