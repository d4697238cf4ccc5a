/*
 * Wraps JPush for the whole process as one lazily created instance. init sets JPush's debug mode
 * from the app's debug flag and starts JPush. setPushRemind installs the default notification
 * style. The alias methods bind pushes to the signed-in user or remove that binding.
 * setAliasIfNeed and clearAliasAndTags share mAlias and mTags, which hold the last binding JPush
 * confirmed, so a repeat call with the same values is skipped.
 */
package com.truckmaster.jpush;

import android.app.Notification;
import android.content.Context;

import com.dorvivia.library.app.App;
import com.dorvivia.library.thirdplatform.IThirdPlatformManager;
import com.dorvivia.library.utils.text.StringUtils;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 极光推送：初始化、通知样式、别名和标签
 */
public class JPushManager implements IThirdPlatformManager {

    /** Alias and tags last set successfully in this process. */
    private String mAlias;
    private Set<String> mTags;

    private JPushManager() {
    }

    public static JPushManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class: INSTANCE is built when getInstance first touches it, and the JVM's class
     * initialization runs the constructor only once, even when first calls come at the same time.
     */
    private static final class Singleton {
        private static final JPushManager INSTANCE = new JPushManager();
    }

    @Override
    public void init() {
        Context context = App.getInstance().getContext();
        JPushInterface.setDebugMode(App.getInstance().isDebug());
        JPushInterface.init(context);
    }

    /**
     * 通知样式：图标、是否响铃、是否振动（通知点开后消失）
     */
    public void setPushRemind(int iconRes, boolean sound, boolean vibrate) {
        BasicPushNotificationBuilder builder =
                new BasicPushNotificationBuilder(App.getInstance().getContext());
        builder.statusBarDrawable = iconRes;
        // Lights are always on; for example, sound true and vibrate false gives DEFAULT_LIGHTS |
        // DEFAULT_SOUND.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.notificationDefaults = defaults;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * 给用户 uid 设置推送别名和标签；没有用户或与已设置的相同时不再设置。
     */
    public void setAliasIfNeed(String uid, final String alias, final Set<String> tags) {
        // uid is used only for this check; it is never sent to JPush.
        if (StringUtils.isNullOrEmpty(uid) || StringUtils.isNullOrEmpty(alias)) {
            return;
        }
        // A skip needs a matching alias and non-null, equal tags, so a call with null tags always
        // goes to JPush; mTags is a copy taken when JPush confirms.
        if (alias.equals(mAlias) && tags != null && tags.equals(mTags)) {
            return;
        }
        JPushInterface.setAliasAndTags(App.getInstance().getContext(), alias, tags,
                new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String resultAlias, Set<String> resultTags) {
                        // The cache changes only on response code 0, so after a failed call the
                        // next setAliasIfNeed with the same values tries again.
                        if (responseCode == 0) {
                            mAlias = alias;
                            mTags = tags == null ? null : new HashSet<>(tags);
                        }
                    }
                });
    }

    /**
     * 退出登录时清除别名和标签，不再收到发给该用户的推送
     */
    public void clearAliasAndTags() {
        // Clearing the cache first means the next setAliasIfNeed always calls JPush, even with the
        // previous alias.
        mAlias = null;
        mTags = null;
        // No callback is passed, so the result of clearing is not observed.
        JPushInterface.setAliasAndTags(App.getInstance().getContext(), "", new HashSet<String>(), null);
    }
}
