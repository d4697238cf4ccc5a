/*
 * Binds DepositActivity's views for ButterKnife. inject looks up the deposit button, web view,
 * back icon and skip button in the given source. It stores the first two in the activity's fields
 * and routes clicks on the three clickable views to the activity's single onClick. reset clears
 * only the two stored fields, because the back and skip views are never kept.
 */
package com.lanlatra.droid.pay.deposit;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * 交订金
 */
public class DepositActivity$$ViewInjector<T extends DepositActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails instead of returning null when the id is absent, so the layout
        // must contain every id looked up here. The text names what needed the view, for the error
        // message.
        view = finder.findRequiredView(source, R.id.tvDepositButton, "field 'mDepositButton' and method 'onClick'");
        target.mDepositButton = finder.castView(view, R.id.tvDepositButton, "field 'mDepositButton'");
        // The listener is debounced, so a rapid second tap is dropped. All three listeners share
        // onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.wvDeposit, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.wvDeposit, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.ivDepositBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tvDepositButtonIgnore, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mDepositButton = null;
        target.mWebView = null;
    }
}
