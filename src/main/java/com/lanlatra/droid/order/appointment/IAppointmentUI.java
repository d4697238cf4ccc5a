/*
 * UI contract the appointment presenter uses to open the pay popup for a created order.
 */
package com.lanlatra.droid.order.appointment;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.order.list.OrderBean;

public interface IAppointmentUI extends IUI {

    void showPayPopupWindow(OrderBean data);
}
