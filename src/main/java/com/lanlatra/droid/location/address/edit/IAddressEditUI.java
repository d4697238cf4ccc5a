/*
 * Edit-screen contract that adds nothing beyond IUI; the presenter needs no extra callbacks.
 */
package com.lanlatra.droid.location.address.edit;

import com.dorvivia.library.app.mvp.IUI;

public interface IAddressEditUI extends IUI {
}
