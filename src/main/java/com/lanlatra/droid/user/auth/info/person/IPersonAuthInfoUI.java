/*
 * Callback contract through which the presenter hands a fetched User to the screen.
 */
package com.lanlatra.droid.user.auth.info.person;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.User;

public interface IPersonAuthInfoUI extends IUI {
    void onAuthInfoRequested(User user);
}
