/*
 * Adds no members of its own beyond those inherited from IUI.
 */
package com.lanlatra.droid.pay.invoice.add;

import com.dorvivia.library.app.mvp.IUI;

public interface IInvoiceAddUI extends IUI {
}
