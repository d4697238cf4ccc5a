/*
 * View contract that the settings presenter calls back once a logout has succeeded.
 */
package com.lanlatra.droid.settings;

import com.dorvivia.library.app.mvp.IUI;

public interface ISettingUI extends IUI {

    void onLogoutSuccess();
}
