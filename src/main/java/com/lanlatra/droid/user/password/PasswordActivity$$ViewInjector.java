/*
 * Binds PasswordActivity's view fields and click handlers from a layout source, and clears those
 * fields again. inject must run before the activity touches any of the six fields. All three
 * clickable views lead into the target's single onClick, which branches on view id.
 */
package com.lanlatra.droid.user.password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class PasswordActivity$$ViewInjector<T extends com.lanlatra.droid.user.password.PasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id here
    // must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.etPasswordPhone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.etPasswordPhone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.etPassword, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.etPasswordConfirm, "field 'mPasswordConfirmEditText'");
    target.mPasswordConfirmEditText = finder.castView(view, R.id.etPasswordConfirm, "field 'mPasswordConfirmEditText'");
    view = finder.findRequiredView(source, R.id.tvPasswordTitle, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.tvPasswordTitle, "field 'mTitleTextView'");
    // The commit button is both stored as mNextView and wired to onClick, which is why its
    // description names a field and a method.
    view = finder.findRequiredView(source, R.id.tvPasswordButton, "field 'mNextView' and method 'onClick'");
    target.mNextView = finder.castView(view, R.id.tvPasswordButton, "field 'mNextView'");
    // The debouncing listener absorbs a quick double tap, so it does not call onClick twice in a
    // row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.llPasswordCallUs, "field 'mCallUsView'");
    target.mCallUsView = view;
    // The back arrow and the call link get listeners only; no field keeps them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ivPasswordBack, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvPasswordCallUs, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only nulls the fields; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mPhoneEditText = null;
    target.mPasswordEditText = null;
    target.mPasswordConfirmEditText = null;
    target.mTitleTextView = null;
    target.mNextView = null;
    target.mCallUsView = null;
  }
}
