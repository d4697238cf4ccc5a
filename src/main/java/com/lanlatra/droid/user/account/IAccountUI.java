/*
 * View contract for the account screen: it adds updateUserInfo to the base UI, and the presenter
 * calls it after a refreshed user has been saved.
 */
package com.lanlatra.droid.user.account;

import com.dorvivia.library.app.mvp.IUI;

public interface IAccountUI extends IUI {

    void updateUserInfo();
}
