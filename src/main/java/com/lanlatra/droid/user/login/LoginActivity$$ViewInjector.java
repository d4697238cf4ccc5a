/*
 * Binds the login layout's views into LoginActivity fields and sends their clicks to its single
 * onClick. inject looks up each of ten ids in the source and casts each field-backed one into its
 * field. Every clickable id gets a DebouncingOnClickListener that calls target.onClick, so all
 * buttons share one handler that branches on the view id. reset nulls the six stored fields so the
 * activity stops holding the views.
 */
package com.lanlatra.droid.user.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * The generic T lets any LoginActivity subclass reuse these bindings. The fields it writes have no
 * access modifier in the activity, which is why this class lives in the same package.
 */
public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife's findRequiredView throws when an id is absent from the source. The description
   * string names the field or method in that error, which helps trace a layout mismatch.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etLoginPhone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.etLoginPhone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.etLoginPassword, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.etLoginPassword, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.tvLogin, "field 'mLoginView' and method 'onClick'");
    target.mLoginView = finder.castView(view, R.id.tvLogin, "field 'mLoginView'");
    // The debouncing listener ignores a click that comes in quick succession after another, so a
    // fast double tap on the login button reaches onClick once and sends one request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLoginRegister, "field 'mRegisterView' and method 'onClick'");
    target.mRegisterView = finder.castView(view, R.id.tvLoginRegister, "field 'mRegisterView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cbLoginPasswordRemember, "field 'mRememberCheckBox'");
    target.mRememberCheckBox = finder.castView(view, R.id.cbLoginPasswordRemember, "field 'mRememberCheckBox'");
    view = finder.findRequiredView(source, R.id.tvLoginPasswordForget, "field 'mForgetTextView' and method 'onClick'");
    target.mForgetTextView = finder.castView(view, R.id.tvLoginPasswordForget, "field 'mForgetTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the ids are click-only: each view is looked up just to attach the listener, and
    // no field keeps it.
    view = finder.findRequiredView(source, R.id.ivLoginBack, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLoginGuest, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLoginWechat, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvLoginQQ, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the six fields are cleared; the four click-only views were never stored, so there is
   * nothing else to drop.
   */
  @Override public void reset(T target) {
    target.mPhoneEditText = null;
    target.mPasswordEditText = null;
    target.mLoginView = null;
    target.mRegisterView = null;
    target.mRememberCheckBox = null;
    target.mForgetTextView = null;
  }
}
