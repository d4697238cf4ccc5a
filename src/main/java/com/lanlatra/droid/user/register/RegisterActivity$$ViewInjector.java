/*
 * Binds the register screen's views to RegisterActivity's fields by resource id and routes taps on
 * three of them to the activity's onClick. inject looks up each required view in the given source,
 * casts it to its field's type and stores it. It wraps the back, next and agreement views' clicks
 * in debouncing listeners. reset clears the bound fields, and the back button, which has no field,
 * keeps only its listener.
 */
package com.lanlatra.droid.user.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView call overwrites it.
    View view;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.etRegisterPhone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.etRegisterPhone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.etRegisterPassword, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.etRegisterPassword, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.etRegisterPasswordConfirm, "field 'mPasswordConfirmEditText'");
    target.mPasswordConfirmEditText = finder.castView(view, R.id.etRegisterPasswordConfirm, "field 'mPasswordConfirmEditText'");
    view = finder.findRequiredView(source, R.id.tvRegisterTitle, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.tvRegisterTitle, "field 'mTitleTextView'");
    // The next button is both stored in a field and given a click handler, so its description
    // names both uses.
    view = finder.findRequiredView(source, R.id.tvRegisterButton, "field 'mNextView' and method 'onClick'");
    target.mNextView = finder.castView(view, R.id.tvRegisterButton, "field 'mNextView'");
    // The debouncing listener filters rapid repeat taps so one press does not run onClick several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cbRegisterProtocol, "field 'mProtocolCheckbox'");
    target.mProtocolCheckbox = finder.castView(view, R.id.cbRegisterProtocol, "field 'mProtocolCheckbox'");
    view = finder.findRequiredView(source, R.id.tvRegisterProtocol, "field 'mProtocolTextView' and method 'onClick'");
    target.mProtocolTextView = finder.castView(view, R.id.tvRegisterProtocol, "field 'mProtocolTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is looked up only to attach its click handler and is never stored on the
    // target.
    view = finder.findRequiredView(source, R.id.ivRegisterBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in inject so the activity keeps no references to views after unbinding.
   */
  @Override public void reset(T target) {
    target.mPhoneEditText = null;
    target.mPasswordEditText = null;
    target.mPasswordConfirmEditText = null;
    target.mTitleTextView = null;
    target.mNextView = null;
    target.mProtocolCheckbox = null;
    target.mProtocolTextView = null;
  }
}
