/*
 * Binds OldPhoneActivity's views for ButterKnife. inject puts the phone TextView into
 * mPhoneTextView and sends clicks on the back icon and the confirm button through debouncing
 * listeners to target.onClick. reset clears the field again.
 */
package com.lanlatra.droid.user.phone.old;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * ButterKnife注解器
 */
public class OldPhoneActivity$$ViewInjector<T extends OldPhoneActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports a missing view using the description passed here, so the layout
        // ids and this binding must stay in step.
        view = finder.findRequiredView(source, R.id.tvOldPhone, "field 'mPhoneTextView'");
        target.mPhoneTextView = finder.<TextView>castView(view, R.id.tvOldPhone, "field 'mPhoneTextView'");
        // Both buttons share target.onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.ivOldPhoneBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvOldPhoneButton, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mPhoneTextView = null;
    }
}
