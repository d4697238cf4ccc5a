/*
 * Binds the root layout of the company verification screen into CompanyAuthActivity.mRootView and
 * sends clicks on the back icon and the commit button to its onClick.
 */
package com.lanlatra.droid.user.auth.company;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * ButterKnife注解器
 */
public class CompanyAuthActivity$$ViewInjector<T extends CompanyAuthActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.llCompanyAuthRoot, "field 'mRootView'");
        // castView checks that the found view is a ViewGroup before it is stored.
        target.mRootView = finder.<ViewGroup>castView(view, R.id.llCompanyAuthRoot, "field 'mRootView'");
        view = finder.findRequiredView(source, R.id.ivCompanyAuthBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The commit button shares the target method with the back icon, which tells them apart by
        // view id.
        view = finder.findRequiredView(source, R.id.tvCompanyAuthCommit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mRootView = null;
    }
}
