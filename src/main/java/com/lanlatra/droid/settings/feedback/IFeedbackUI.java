/*
 * Marker view contract for the feedback screen, adding nothing to IUI.
 */
package com.lanlatra.droid.settings.feedback;

import com.dorvivia.library.app.mvp.IUI;

public interface IFeedbackUI extends IUI {

}
