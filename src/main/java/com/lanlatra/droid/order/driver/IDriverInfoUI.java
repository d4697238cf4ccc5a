/*
 * View contract the presenter uses to hand loaded driver details to the screen.
 */
package com.lanlatra.droid.order.driver;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.DriverDetailBean;

public interface IDriverInfoUI extends IUI {
    void setDataToUI(DriverDetailBean data);
}
