/*
 * Binds the order number and creation time views into an OrderInfoModule's fields, casting both to
 * TextView. The finder throws if either id is missing or of another type. reset nulls both fields
 * so the module no longer holds the layout's views.
 */
package com.lanlatra.droid.order.detail.module;

import android.view.View;

import butterknife.ButterKnife;

import com.truckmaster.customer.R;

public class OrderInfoModule$$ViewInjector<T extends com.lanlatra.droid.order.detail.module.OrderInfoModule> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvOrderDetailOrderId, "field 'mOrderIdTextView'");
        target.mOrderIdTextView = finder.castView(view, R.id.tvOrderDetailOrderId, "field 'mOrderIdTextView'");
        view = finder.findRequiredView(source, R.id.tvOrderDetailOrderTime, "field 'mOrderTimeTextView'");
        target.mOrderTimeTextView = finder.castView(view, R.id.tvOrderDetailOrderTime, "field 'mOrderTimeTextView'");
    }

    @Override
    public void reset(T target) {
        target.mOrderIdTextView = null;
        target.mOrderTimeTextView = null;
    }
}
