/*
 * View contract for the address-add screen; it adds nothing to the base view interface.
 */
package com.lanlatra.droid.location.address.add;

import com.dorvivia.library.app.mvp.IUI;

public interface IAddressAddUI extends IUI {

}
