/*
 * Contract the bill presenter uses to read the request parameters and deliver the result.
 */
package com.lanlatra.droid.pay.bill;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.BillBean;

public interface IBillUI extends IUI {
    int getBillType();

    String getOrderId();

    void onBillDataRequested(BillBean data);
}
