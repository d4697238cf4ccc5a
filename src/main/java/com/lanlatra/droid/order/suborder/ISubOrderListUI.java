/*
 * Adds the order id and list type, which the presenter reads, to the list UI contract.
 */
package com.lanlatra.droid.order.suborder;

import com.dorvivia.library.app.mvp.list.IListUI;
import com.lanlatra.droid.order.list.OrderBean;

public interface ISubOrderListUI extends IListUI<OrderBean> {
    String getOrderId();
    int getType();
}
