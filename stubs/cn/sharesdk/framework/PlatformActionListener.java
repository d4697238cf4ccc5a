/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener: the outcome of a sign-in
 * (showUser) or a share.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    /** action is Platform.ACTION_USER_INFOR or Platform.ACTION_SHARE; res holds what came back. */
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
