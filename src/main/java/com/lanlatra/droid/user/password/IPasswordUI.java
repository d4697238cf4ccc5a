/*
 * Callback the password screen's presenter uses to report a successful reset.
 */
package com.lanlatra.droid.user.password;

import com.dorvivia.library.app.mvp.IUI;

public interface IPasswordUI extends IUI {

    void onResetPasswordSuccess();
}
