/*
 * Marker view contract for the order-cancel screen, adding nothing beyond IUI.
 */
package com.lanlatra.droid.order.cancel;

import com.dorvivia.library.app.mvp.IUI;

public interface IOrderCancelUI extends IUI {
}
