/*
 * Contract for the map screen's view: it supplies the order id, accepts map points to draw, and
 * receives order details together with a server time.
 */
package com.lanlatra.droid.order.waitmap;

import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.OrderDetailBean;

import java.util.ArrayList;

public interface IWaitMapUI extends IUI {

    public String getOrderId();

    public void setLocationList(ArrayList<LatLng> locations);

    public void onOrderDetailRequestSuccess(OrderDetailBean bean, long serverTime);
}
