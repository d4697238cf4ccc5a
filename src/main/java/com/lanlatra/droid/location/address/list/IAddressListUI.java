/*
 * Marker contract that types the generic list UI to AddressBean rows and adds no members.
 */
package com.lanlatra.droid.location.address.list;

import com.dorvivia.library.app.mvp.list.IListUI;
import com.lanlatra.droid.bean.AddressBean;

public interface IAddressListUI extends IListUI<AddressBean> {
}
