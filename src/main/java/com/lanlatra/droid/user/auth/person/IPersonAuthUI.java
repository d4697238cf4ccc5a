/*
 * Callback contract telling the submit screen that its verification data was accepted.
 */
package com.lanlatra.droid.user.auth.person;

import com.dorvivia.library.app.mvp.IUI;

public interface IPersonAuthUI extends IUI {
    void onCommitSuccess();
}
