/*
 * Screen contract extending IUI with two callbacks: refresh the shown user info and replace an
 * image URL.
 */
package com.lanlatra.droid.user.userinfo;

import com.dorvivia.library.app.mvp.IUI;

public interface IUserInfoUI extends IUI{

    void updateUserInfo();

    void resetImageUrl(String url);
}
