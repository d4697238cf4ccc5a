/*
 * Callback contract signalling the screen that the phone binding succeeded.
 */
package com.lanlatra.droid.user.bindphone;

import com.dorvivia.library.app.mvp.IUI;

public interface IBindPhoneUI extends IUI {
    void onBindPhoneSuccess();
}
