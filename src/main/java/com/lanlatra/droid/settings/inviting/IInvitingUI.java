/*
 * Marker view contract for the invite screen, adding nothing to IUI.
 */
package com.lanlatra.droid.settings.inviting;

import com.dorvivia.library.app.mvp.IUI;

public interface IInvitingUI extends IUI {

}
