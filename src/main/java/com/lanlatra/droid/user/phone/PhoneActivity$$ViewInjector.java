/*
 * Binds PhoneActivity's phone field and routes its back arrow and submit button to the activity's
 * single onClick.
 */
package com.lanlatra.droid.user.phone;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class PhoneActivity$$ViewInjector<T extends com.lanlatra.droid.user.phone.PhoneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if etPhone is missing from the source layout.
    view = finder.findRequiredView(source, R.id.etPhone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.etPhone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.ivPhoneBack, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvPhoneButton, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears only the field; the two click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.mPhoneEditText = null;
  }
}
