/*
 * Binds the order-cancel screen's views onto an OrderCancelActivity. inject looks up each required
 * view by id in source and casts it into the target's comment field and its five reason check
 * boxes. It then gives the back, cancel and call-us views debounced click listeners that forward
 * to target.onClick. reset clears only the six fields, so the listeners stay on their views.
 */
package com.lanlatra.droid.order.cancel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class OrderCancelActivity$$ViewInjector<T extends OrderCancelActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error when the id is absent from source; the quoted text only
        // names the member in that error's message.
        view = finder.findRequiredView(source, R.id.etOrderCancelComment, "field 'mCommentEditText'");
        target.mCommentEditText = finder.castView(view, R.id.etOrderCancelComment, "field 'mCommentEditText'");
        view = finder.findRequiredView(source, R.id.rbOrderItemError, "field 'mErrorRadioButton'");
        target.mErrorRadioButton = finder.castView(view, R.id.rbOrderItemError, "field 'mErrorRadioButton'");
        view = finder.findRequiredView(source, R.id.rbOrderItemRepeat, "field 'mRepeatRadioButton'");
        target.mRepeatRadioButton = finder.castView(view, R.id.rbOrderItemRepeat, "field 'mRepeatRadioButton'");
        view = finder.findRequiredView(source, R.id.rbOrderItemChangePlan, "field 'mChangePlanRadioButton'");
        target.mChangePlanRadioButton = finder.castView(view, R.id.rbOrderItemChangePlan, "field 'mChangePlanRadioButton'");
        view = finder.findRequiredView(source, R.id.rbOrderItemChangeCar, "field 'mChangeCarRadioButton'");
        target.mChangeCarRadioButton = finder.castView(view, R.id.rbOrderItemChangeCar, "field 'mChangeCarRadioButton'");
        view = finder.findRequiredView(source, R.id.rbOrderItemSoFar, "field 'mSoFarRadioButton'");
        target.mSoFarRadioButton = finder.castView(view, R.id.rbOrderItemSoFar, "field 'mSoFarRadioButton'");
        view = finder.findRequiredView(source, R.id.ivOrderCancelBack, "method 'onClick'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before they reach
        // target.onClick, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvOrderCancelButton, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvOrderCancelCallUs, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * After this runs the six fields are null, so any later activity code that reads them would
     * throw a NullPointerException.
     */
    @Override public void reset(T target) {
        target.mCommentEditText = null;
        target.mErrorRadioButton = null;
        target.mRepeatRadioButton = null;
        target.mChangePlanRadioButton = null;
        target.mChangeCarRadioButton = null;
        target.mSoFarRadioButton = null;
    }
}
