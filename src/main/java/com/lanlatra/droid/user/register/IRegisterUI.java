/*
 * Callbacks telling the register screen which account kind was created.
 */
package com.lanlatra.droid.user.register;

import com.dorvivia.library.app.mvp.IUI;

public interface IRegisterUI extends IUI {

    void onUserRegisterSuccess();

    void onCompanyRegisterSuccess();
}
