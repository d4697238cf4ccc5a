/*
 * Binds the delivery section of an order detail layout into a DeliverModule's package-visible
 * fields, wires its route-plan tap, and clears those fields again on reset. inject looks up each
 * id through the ButterKnife finder, which throws if the view is absent. Where the field is a
 * TextView, it also casts the view. The route-plan view is never stored; only a click listener is
 * attached that forwards to the module's onClick. reset nulls the twelve view fields so the module
 * stops holding references to the layout.
 */
package com.lanlatra.droid.order.detail.module;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class DeliverModule$$ViewInjector<T extends com.lanlatra.droid.order.detail.module.DeliverModule> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error message thrown when the id is not
        // found in source.
        view = finder.findRequiredView(source, R.id.llOrderDetailDeliverCancelTime, "field 'mCancelTimeLayout'");
        target.mCancelTimeLayout = view;
        view = finder.findRequiredView(source, R.id.tvOrderDetailDeliverCancelTime, "field 'mCancelTimeTextView'");
        // castView turns the found View into the field's TextView type, and fails with the same
        // description if the view is of another type.
        target.mCancelTimeTextView = finder.castView(view, R.id.tvOrderDetailDeliverCancelTime, "field 'mCancelTimeTextView'");
        view = finder.findRequiredView(source, R.id.llOrderDetailDeliverCancelPerson, "field 'mCancelPersonLayout'");
        target.mCancelPersonLayout = view;
        view = finder.findRequiredView(source, R.id.tvOrderDetailDeliverCancelPerson, "field 'mCancelPersonTextView'");
        target.mCancelPersonTextView = finder.castView(view, R.id.tvOrderDetailDeliverCancelPerson, "field 'mCancelPersonTextView'");
        view = finder.findRequiredView(source, R.id.llOrderDetailDeliverCancelReason, "field 'mCancelReasonLayout'");
        target.mCancelReasonLayout = view;
        view = finder.findRequiredView(source, R.id.tvOrderDetailDeliverCancelReason, "field 'mCancelReasonTextView'");
        target.mCancelReasonTextView = finder.castView(view, R.id.tvOrderDetailDeliverCancelReason, "field 'mCancelReasonTextView'");
        view = finder.findRequiredView(source, R.id.tvOrderDetailDeliverFromTime, "field 'mFromTimeTextView'");
        target.mFromTimeTextView = finder.castView(view, R.id.tvOrderDetailDeliverFromTime, "field 'mFromTimeTextView'");
        view = finder.findRequiredView(source, R.id.tvOrderDetailDeliverCarType, "field 'mCarTypeTextView'");
        target.mCarTypeTextView = finder.castView(view, R.id.tvOrderDetailDeliverCarType, "field 'mCarTypeTextView'");
        view = finder.findRequiredView(source, R.id.tvOrderDetailStartAddress, "field 'mStartAddressTextView'");
        target.mStartAddressTextView = finder.castView(view, R.id.tvOrderDetailStartAddress, "field 'mStartAddressTextView'");
        view = finder.findRequiredView(source, R.id.tvOrderDetailEndAddress, "field 'mEndAddressTextView'");
        target.mEndAddressTextView = finder.castView(view, R.id.tvOrderDetailEndAddress, "field 'mEndAddressTextView'");
        view = finder.findRequiredView(source, R.id.tvOrderDetailDeliverTimePlan, "field 'mPlanTimeTextView'");
        target.mPlanTimeTextView = finder.castView(view, R.id.tvOrderDetailDeliverTimePlan, "field 'mPlanTimeTextView'");
        view = finder.findRequiredView(source, R.id.tvOrderDetailDeliverTimeReal, "field 'mRealTimeTextView'");
        target.mRealTimeTextView = finder.castView(view, R.id.tvOrderDetailDeliverTimeReal, "field 'mRealTimeTextView'");
        // This lookup is described as "method 'onClick'" because the view is only needed to attach
        // a click handler, not kept in a field.
        view = finder.findRequiredView(source, R.id.tvOrderDetailRoutePlan, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
    }

    @Override
    public void reset(T target) {
        // Only the twelve view fields are cleared; the click listener on the route-plan view stays
        // attached to that view.
        target.mCancelTimeLayout = null;
        target.mCancelTimeTextView = null;
        target.mCancelPersonLayout = null;
        target.mCancelPersonTextView = null;
        target.mCancelReasonLayout = null;
        target.mCancelReasonTextView = null;
        target.mFromTimeTextView = null;
        target.mCarTypeTextView = null;
        target.mStartAddressTextView = null;
        target.mEndAddressTextView = null;
        target.mPlanTimeTextView = null;
        target.mRealTimeTextView = null;
    }
}
