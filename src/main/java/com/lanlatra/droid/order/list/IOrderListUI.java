package com.lanlatra.droid.order.list;

import com.dorvivia.library.app.mvp.recycler.IRecyclerUI;

/**
 * 描    述：订单列表界面定义
 */
public interface IOrderListUI extends IRecyclerUI<OrderBean> {
    /** 获取加载类型 */
    int getIndex();
}
