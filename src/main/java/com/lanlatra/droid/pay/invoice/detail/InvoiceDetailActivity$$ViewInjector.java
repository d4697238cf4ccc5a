/*
 * Binds the invoice detail screen's ten text views and its back button for InvoiceDetailActivity,
 * and clears those fields again. inject looks each view up by resource id in the given source,
 * casts it to the field's type and stores it on the target. reset sets the same fields back to
 * null. The quoted strings only name the field or method in the error ButterKnife raises when a
 * required view is missing.
 */
package com.lanlatra.droid.pay.invoice.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * Lives in the activity's package because the injected fields are package-private; moving either
 * class out of the package breaks these assignments.
 */
public class InvoiceDetailActivity$$ViewInjector<T extends InvoiceDetailActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView throws rather than returning null, so every layout used with this
        // activity must contain all of these ids.
        view = finder.findRequiredView(source, R.id.tvInvoiceDetailTime, "field 'mTimeTextView'");
        target.mTimeTextView = finder.castView(view, R.id.tvInvoiceDetailTime, "field 'mTimeTextView'");
        view = finder.findRequiredView(source, R.id.tvInvoiceDetailType, "field 'mTypeTextView'");
        target.mTypeTextView = finder.castView(view, R.id.tvInvoiceDetailType, "field 'mTypeTextView'");
        view = finder.findRequiredView(source, R.id.tvInvoiceDetailTitle, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.tvInvoiceDetailTitle, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.tvInvoiceDetailName, "field 'mNameTextView'");
        target.mNameTextView = finder.castView(view, R.id.tvInvoiceDetailName, "field 'mNameTextView'");
        view = finder.findRequiredView(source, R.id.tvInvoiceDetailPhone, "field 'mPhoneTextView'");
        target.mPhoneTextView = finder.castView(view, R.id.tvInvoiceDetailPhone, "field 'mPhoneTextView'");
        view = finder.findRequiredView(source, R.id.tvInvoiceDetailIdentify, "field 'mIdentifyTextView'");
        target.mIdentifyTextView = finder.castView(view, R.id.tvInvoiceDetailIdentify, "field 'mIdentifyTextView'");
        view = finder.findRequiredView(source, R.id.tvInvoiceDetailBankName, "field 'mBankNameTextView'");
        target.mBankNameTextView = finder.castView(view, R.id.tvInvoiceDetailBankName, "field 'mBankNameTextView'");
        view = finder.findRequiredView(source, R.id.tvInvoiceDetailBankCard, "field 'mBankCardTextView'");
        target.mBankCardTextView = finder.castView(view, R.id.tvInvoiceDetailBankCard, "field 'mBankCardTextView'");
        view = finder.findRequiredView(source, R.id.tvInvoiceDetailAddress, "field 'mAddressTextView'");
        target.mAddressTextView = finder.castView(view, R.id.tvInvoiceDetailAddress, "field 'mAddressTextView'");
        view = finder.findRequiredView(source, R.id.tvInvoiceDetailComment, "field 'mCommentTextView'");
        target.mCommentTextView = finder.castView(view, R.id.tvInvoiceDetailComment, "field 'mCommentTextView'");
        // The back image is not stored in a field; it only gets a click listener that forwards the
        // clicked view to the activity's onClick, which switches on its id. The debouncing
        // listener drops a repeat click that arrives too soon after the previous one.
        view = finder.findRequiredView(source, R.id.ivInvoiceDetailBack, "method 'onClick'");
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
        // Only fields are cleared; the back button's listener stays attached to its view.
        target.mTimeTextView = null;
        target.mTypeTextView = null;
        target.mTitleTextView = null;
        target.mNameTextView = null;
        target.mPhoneTextView = null;
        target.mIdentifyTextView = null;
        target.mBankNameTextView = null;
        target.mBankCardTextView = null;
        target.mAddressTextView = null;
        target.mCommentTextView = null;
    }
}
