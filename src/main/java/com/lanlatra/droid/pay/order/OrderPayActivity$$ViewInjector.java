/*
 * Binds the order payment screen's views for OrderPayActivity: four display and input fields, the
 * pay button as both a field and a click target, and a back image that gets a click listener only.
 * reset nulls the five fields.
 */
package com.lanlatra.droid.pay.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class OrderPayActivity$$ViewInjector<T extends OrderPayActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tvOrderPayOrderId, "field 'mOrderIdTextView'");
        target.mOrderIdTextView = finder.castView(view, R.id.tvOrderPayOrderId, "field 'mOrderIdTextView'");
        view = finder.findRequiredView(source, R.id.tvOrderPayMoney, "field 'mMoneyTextView'");
        target.mMoneyTextView = finder.castView(view, R.id.tvOrderPayMoney, "field 'mMoneyTextView'");
        view = finder.findRequiredView(source, R.id.tvOrderPayAlready, "field 'mAlreadyTextView'");
        target.mAlreadyTextView = finder.castView(view, R.id.tvOrderPayAlready, "field 'mAlreadyTextView'");
        view = finder.findRequiredView(source, R.id.etOrderPayNum, "field 'mNumEditText'");
        target.mNumEditText = finder.castView(view, R.id.etOrderPayNum, "field 'mNumEditText'");
        // One lookup serves both bindings: the same view is cast into mButton and then given the
        // click listener, so clicks on the pay button reach onClick under its own id.
        view = finder.findRequiredView(source, R.id.tvOrderPayButton, "field 'mButton' and method 'onClick'");
        target.mButton = finder.castView(view, R.id.tvOrderPayButton, "field 'mButton'");
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
        // Both listeners forward to the single onClick; the activity tells them apart by view id,
        // so the ids here and in its switch must match.
        view = finder.findRequiredView(source, R.id.ivOrderPayBack, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    target.onClick(p0);
                }
            });
    }

    @Override
    public void reset(T target)
    {
        // Click listeners stay on their views; only the field references are dropped.
        target.mOrderIdTextView = null;
        target.mMoneyTextView = null;
        target.mAlreadyTextView = null;
        target.mNumEditText = null;
        target.mButton = null;
    }
}
