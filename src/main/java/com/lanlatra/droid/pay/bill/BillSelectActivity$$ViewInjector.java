/*
 * Binds the three clickable views of the bill selection screen to BillSelectActivity.onClick. Each
 * view is looked up by id in the source, and a missing id fails during binding.
 */
package com.lanlatra.droid.pay.bill;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * ButterKnife注解器
 */
public class BillSelectActivity$$ViewInjector<T extends BillSelectActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivBillSelectBack, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap opens only one bill screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlBillSelectPickup, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlBillSelectDischarge, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
    }
}
