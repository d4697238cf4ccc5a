/*
 * View callback run after an authentication submission succeeds.
 */
package com.lanlatra.droid.user.auth.company;

import com.dorvivia.library.app.mvp.IUI;

public interface ICompanyAuthUI extends IUI {

    void onCommitSuccess();

}
