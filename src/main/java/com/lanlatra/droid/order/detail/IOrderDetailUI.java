/*
 * Contract between the order-detail screen and its presenter: the order id goes out and the loaded
 * order comes in.
 */
package com.lanlatra.droid.order.detail;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.OrderDetailBean;

public interface IOrderDetailUI extends IUI {

    String getOrderId();

    void onOrderDetailRequestSuccess(OrderDetailBean data);

}
