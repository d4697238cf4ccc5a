/*
 * Callback the old-phone screen receives once a verify code passes.
 */
package com.lanlatra.droid.user.phone.old;

import com.dorvivia.library.app.mvp.IUI;

public interface IOldPhoneUI extends IUI {

    void onVerifyCodeCheckSuccess(String phone);
}
