/*
 * A list view of flow entries that also shows the account total, balance and deposit in a header.
 */
package com.lanlatra.droid.pay.flow.list;

import com.dorvivia.library.app.mvp.list.IListUI;
import com.lanlatra.droid.bean.FlowBean;

public interface IFlowListUI extends IListUI<FlowBean> {

    public void updateHeaderInfo(double total, double balance, double deposit);
}
