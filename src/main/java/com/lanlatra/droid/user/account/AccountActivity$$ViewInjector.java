/*
 * Connects an account screen's views to its fields and clicks. It finds the root layout, the
 * current-phone text and the WeChat and QQ status texts by id and stores them. The back button, QQ
 * row, WeChat row and phone-change row each get a debounced listener that forwards to the target's
 * onClick. The four clickable views are not stored, so reset clears only the four fields.
 */
package com.lanlatra.droid.user.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * ButterKnife注解器
 *
 */
public class AccountActivity$$ViewInjector<T extends AccountActivity> implements
        ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The root is stored uncast as a plain View; the activity uses it as the anchor for the
        // unbind popup.
        view = finder.findRequiredView(source, R.id.llAccountRoot, "field 'mRootView'");
        target.mRootView = view;
        view = finder.findRequiredView(source, R.id.tvAccountCurrentPhone, "field 'mCurrentPhoneTextView'");
        target.mCurrentPhoneTextView = finder.<TextView>castView(view, R.id.tvAccountCurrentPhone, "field 'mCurrentPhoneTextView'");
        view = finder.findRequiredView(source, R.id.tvAccountWechatBindStatus, "field 'mWechatBindStatus'");
        target.mWechatBindStatus = finder.<TextView>castView(view, R.id.tvAccountWechatBindStatus, "field 'mWechatBindStatus'");
        view = finder.findRequiredView(source, R.id.tvAccountQQBindStatus, "field 'mQQBindStatus'");
        target.mQQBindStatus = finder.<TextView>castView(view, R.id.tvAccountQQBindStatus, "field 'mQQBindStatus'");
        // Every required lookup fails if its id is absent, so the layout must contain all eight
        // ids.
        view = finder.findRequiredView(source, R.id.ivAccountBack, "method 'onClick'");
        // The debouncing listener drops a click that comes right after another, so a double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlAccountQQ, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlAccountWechat, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlAccountPhoneChange, "method 'onClick'");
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
        target.mCurrentPhoneTextView = null;
        target.mWechatBindStatus = null;
        target.mQQBindStatus = null;
    }

}
