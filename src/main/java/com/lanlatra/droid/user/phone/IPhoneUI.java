/*
 * Callback the phone-change presenter uses to report a successful change.
 */
package com.lanlatra.droid.user.phone;

import com.dorvivia.library.app.mvp.IUI;

public interface IPhoneUI extends IUI {

    void onChangePhoneSuccess();
}
