/*
 * Binds the phone binding screen's three input fields and its back and submit buttons onto a
 * BindPhoneActivity by resource id. inject finds each required view and casts it into the matching
 * field. It routes both button clicks through a debouncing listener to the activity's onClick,
 * which switches on the view id. reset nulls the three EditText fields.
 */
package com.lanlatra.droid.user.bindphone;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class BindPhoneActivity$$ViewInjector<T extends BindPhoneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id in the layout makes the lookup fail immediately, with the quoted description
    // naming the field that needed it.
    view = finder.findRequiredView(source, R.id.etBindPhonePhone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.etBindPhonePhone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.etBindPhonePassword, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.etBindPhonePassword, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.etBindPhonePasswordConfirm, "field 'mPasswordConfirmEditText'");
    target.mPasswordConfirmEditText = finder.castView(view, R.id.etBindPhonePasswordConfirm, "field 'mPasswordConfirmEditText'");
    view = finder.findRequiredView(source, R.id.ivBindPhoneBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBindPhoneButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mPhoneEditText = null;
    target.mPasswordEditText = null;
    target.mPasswordConfirmEditText = null;
  }
}
