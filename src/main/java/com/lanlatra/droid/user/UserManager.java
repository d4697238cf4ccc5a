/*
 * Keeps the current user in memory and mirrors it as Gson JSON under one preference key, so login
 * state survives restarts. Reads load lazily from storage. Writes replace both the memory copy and
 * the stored JSON, and the methods that change the user are synchronized on the single instance.
 * Login is derived from the token, and logout keeps a remembered phone and password when that flag
 * is set.
 */
package com.lanlatra.droid.user;

import com.dorvivia.library.app.storage.sp.SPManagerDefault;
import com.dorvivia.library.thirdplatform.gson.GsonManager;
import com.dorvivia.library.utils.text.StringUtils;
import com.lanlatra.droid.app.storage.sp.SPKeys;
import com.lanlatra.droid.bean.User;
import com.truckmaster.jpush.JPushManager;

/**
 * 当前用户的管理。用户（含 token、密码、是否记住密码）以 JSON 保存在 SharedPreferences 中，重启后仍在。
 * 有 token 即为已登录。
 */
public class UserManager {

    private User mUser;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final UserManager INSTANCE = new UserManager();
    }

    /**
     * 启动时调用：从本地重新读出保存的用户
     */
    public synchronized void init() {
        mUser = readUser();
    }

    /**
     * 当前用户，从不返回 null：未登录时是一个空的 User（记住密码时带着手机号和密码）。
     */
    public synchronized User getUser() {
        if (mUser == null) {
            mUser = readUser();
        }
        return mUser;
    }

    /**
     * 保存并替换当前用户；null 存为空用户。
     */
    public synchronized void saveUser(User user) {
        // Memory and storage are updated together, so a later readUser returns this same user.
        mUser = user == null ? new User() : user;
        SPManagerDefault.getInstance().putString(SPKeys.KEY_USER,
                GsonManager.getInstance().getGsonDefault().toJson(mUser));
    }

    /**
     * 是否已登录（保存了 token）
     */
    public boolean isLogin() {
        // Not synchronized itself, but it reads through the synchronized getUser.
        return !StringUtils.isNullOrEmpty(getToken());
    }

    public String getToken() {
        return getUser().getToken();
    }

    public String getLoginUid() {
        return getUser().getId();
    }

    /**
     * 退出登录：清除用户和 token，以及推送的别名和标签。勾选了记住密码时，手机号和密码留给下次登录界面填写。
     */
    public synchronized void logout() {
        // Push alias and tags are cleared before the user data, whichever branch follows.
        JPushManager.getInstance().clearAliasAndTags();
        User user = getUser();
        if (user.isRememberPassword()) {
            // Only the mobile, the password and the remember flag are carried over. The token is
            // dropped, so isLogin becomes false.
            User remembered = new User();
            remembered.setMobile(user.getMobile());
            remembered.setPassword(user.getPassword());
            remembered.setRememberPassword(true);
            saveUser(remembered);
        } else {
            clearUser();
        }
    }

    /**
     * 清除保存的全部用户信息（包括记住的手机号和密码）
     */
    public synchronized void clearUser() {
        mUser = new User();
        SPManagerDefault.getInstance().remove(SPKeys.KEY_USER);
    }

    private User readUser() {
        String json = SPManagerDefault.getInstance().getString(SPKeys.KEY_USER, null);
        User user = null;
        if (!StringUtils.isNullOrEmpty(json)) {
            user = GsonManager.getInstance().getGsonDefault().fromJson(json, User.class);
        }
        // No stored JSON, an empty string or a null parse result all give an empty User, which is
        // why getUser never returns null.
        return user == null ? new User() : user;
    }
}
