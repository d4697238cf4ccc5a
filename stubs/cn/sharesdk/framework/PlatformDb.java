/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the account a platform is signed in
 * with, kept in memory.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private String mUserId;
    private String mToken;

    PlatformDb() {
    }

    void putAccount(String userId, String token) {
        mUserId = userId;
        mToken = token;
    }

    /** The user's id on the platform (QQ or WeChat openid); null when signed out. */
    public String getUserId() {
        return mUserId;
    }

    /** Access token of the sign-in; null when signed out. */
    public String getToken() {
        return mToken;
    }

    /** Signs out. */
    public void removeAccount() {
        mUserId = null;
        mToken = null;
    }

    boolean isValid() {
        return mUserId != null && mToken != null;
    }
}
