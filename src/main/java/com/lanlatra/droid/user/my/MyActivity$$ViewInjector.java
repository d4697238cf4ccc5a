/*
 * Binds the avatar, name, verification, phone and balance views into MyActivity's fields, then
 * attaches one click listener to each of eight entries, each forwarding to MyActivity.onClick.
 * Every lookup is required, so a layout missing any of these ids fails during binding and never
 * leaves a null field.
 */
package com.lanlatra.droid.user.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * ButterKnife注解器
 */
public class MyActivity$$ViewInjector<T extends MyActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivMyAvatar, "field 'mAvatarImageView'");
        // castView checks the view type, so an id that points at something other than an ImageView
        // fails here.
        target.mAvatarImageView = finder.<ImageView>castView(view, R.id.ivMyAvatar, "field 'mAvatarImageView'");
        view = finder.findRequiredView(source, R.id.tvMyName, "field 'mNameTextView'");
        target.mNameTextView = finder.<TextView>castView(view, R.id.tvMyName, "field 'mNameTextView'");
        view = finder.findRequiredView(source, R.id.tvMyAuth, "field 'mAuthTextView'");
        target.mAuthTextView = finder.<TextView>castView(view, R.id.tvMyAuth, "field 'mAuthTextView'");
        view = finder.findRequiredView(source, R.id.tvMyPhone, "field 'mPhoneTextView'");
        target.mPhoneTextView = finder.<TextView>castView(view, R.id.tvMyPhone, "field 'mPhoneTextView'");
        view = finder.findRequiredView(source, R.id.tvMyBalance, "field 'mBalanceTextView'");
        // The balance text view is the last bound field; MyActivity.showBalance writes into it.
        target.mBalanceTextView = finder.<TextView>castView(view, R.id.tvMyBalance, "field 'mBalanceTextView'");
        view = finder.findRequiredView(source, R.id.ivMyBack, "method 'onClick'");
        // Each listener is debounced, so a quick second tap is ignored instead of opening a second
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The user header and the six rows after it all call the same onClick as the back icon,
        // and onClick switches on the view id.
        view = finder.findRequiredView(source, R.id.llMyUser, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMyOrder, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMyAddress, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMyFlow, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMyInviting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMyAccount, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMySetting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the five view fields are cleared. The listeners remain on the views and still reach
        // the target through them.
        target.mAvatarImageView = null;
        target.mNameTextView = null;
        target.mAuthTextView = null;
        target.mPhoneTextView = null;
        target.mBalanceTextView = null;
    }
}
