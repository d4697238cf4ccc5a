/*
 * Marker view contract for the bank turn-out screen; it adds nothing to IUI.
 */
package com.lanlatra.droid.pay.turnout.bank;

import com.dorvivia.library.app.mvp.IUI;

public interface ITurnOutBankUI extends IUI {
}
