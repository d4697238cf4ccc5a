/*
 * Screen contract the invoice detail presenter calls with a loaded invoice.
 */
package com.lanlatra.droid.pay.invoice.detail;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.InvoiceBean;

public interface IInvoiceDetailUI extends IUI
{
    public void onDataRequestSuccess(InvoiceBean data);
}
