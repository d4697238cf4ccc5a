/*
 * Screen callbacks for login: success, or a third-party account that has no bound phone.
 */
package com.lanlatra.droid.user.login;

import com.dorvivia.library.app.mvp.IUI;

/**
 * 登录
 */
public interface ILoginUI extends IUI {

    /**
     * 登录成功
     */
    void onLoginSuccess();

    void onNotBindPhone(String platform, String openId, String accessToken);
}
