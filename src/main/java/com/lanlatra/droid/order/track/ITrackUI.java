/*
 * Contract between the track screen and its presenter: the screen supplies the order id and
 * receives the route points and order detail the presenter loads.
 */
package com.lanlatra.droid.order.track;

import com.baidu.mapapi.model.LatLng;
import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.OrderDetailBean;

import java.util.ArrayList;

public interface ITrackUI extends IUI {

    public String getOrderId();

    public void showOrderTrackList(ArrayList<LatLng> latLngList);

    public void onOrderDetailRequestSuccess(OrderDetailBean data);

}
