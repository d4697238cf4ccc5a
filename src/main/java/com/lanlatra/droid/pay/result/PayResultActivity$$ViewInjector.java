/*
 * Binds the order id text view into PayResultActivity.mOrderIdTextView and routes clicks on the
 * back icon and the result button to its onClick.
 */
package com.lanlatra.droid.pay.result;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * ButterKnife注解器
 */
public class PayResultActivity$$ViewInjector<T extends PayResultActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvPayResultOrderId, "field 'mOrderIdTextView'");
        // castView checks that the found view is a TextView before the field is set.
        target.mOrderIdTextView = finder.<TextView>castView(view, R.id.tvPayResultOrderId, "field 'mOrderIdTextView'");
        view = finder.findRequiredView(source, R.id.ivPayResultBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both clickable views share the one target method, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tvPayResultButton, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mOrderIdTextView = null;
    }
}
