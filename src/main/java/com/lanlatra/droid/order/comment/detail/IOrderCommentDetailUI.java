/*
 * Contract the comment-detail screen fulfils for its presenter: it supplies the order id and
 * receives the loaded order.
 */
package com.lanlatra.droid.order.comment.detail;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.OrderDetailBean;

public interface IOrderCommentDetailUI extends IUI {

    String getOrderId();

    void onOrderDetailRequestSuccess(OrderDetailBean data, long currentTime);

}
