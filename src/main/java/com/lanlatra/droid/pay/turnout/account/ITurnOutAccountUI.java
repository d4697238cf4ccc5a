/*
 * Marker view contract for the account turn-out screen; it adds nothing to IUI.
 */
package com.lanlatra.droid.pay.turnout.account;

import com.dorvivia.library.app.mvp.IUI;

public interface ITurnOutAccountUI extends IUI {
}
