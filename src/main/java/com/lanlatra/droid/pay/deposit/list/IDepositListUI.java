/*
 * The deposit list's UI contract, adding nothing to IListUI beyond fixing its item type.
 */
package com.lanlatra.droid.pay.deposit.list;

import com.dorvivia.library.app.mvp.list.IListUI;
import com.lanlatra.droid.bean.DepositListItemBean;

public interface IDepositListUI extends IListUI<DepositListItemBean> {

}
