/*
 * Lets the presenter read the order id and hand back the loaded order detail and server time.
 */
package com.lanlatra.droid.order.comment.add;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.OrderDetailBean;

public interface IOrderCommentAddUI extends IUI {

    String getOrderId();

    void onOrderDetailRequestSuccess(OrderDetailBean data, long serverTime);
}
