/*
 * Callback that receives the fetched user whose identity and company details are displayed.
 */
package com.lanlatra.droid.user.auth.info.company;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.User;

public interface ICompanyAuthInfoUI extends IUI {
    void onAuthInfoRequested(User data);
}
