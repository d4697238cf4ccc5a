/*
 * Marker view contract for the withdrawal screen; it adds nothing to IUI.
 */
package com.lanlatra.droid.pay.turnout.withdraw;

import com.dorvivia.library.app.mvp.IUI;

public interface IWithdrawUI extends IUI {
}
