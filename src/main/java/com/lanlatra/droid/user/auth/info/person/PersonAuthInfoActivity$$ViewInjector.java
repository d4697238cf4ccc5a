/*
 * Binds the auth info screen's views and click handlers onto a PersonAuthInfoActivity by resource
 * id. inject looks up each required view in the source, casts it to the type of the target field
 * and assigns it. It then wires the back and commit views to the activity's single onClick through
 * a debouncing listener. reset clears the seven view fields so the activity no longer holds them
 * once unbound; the click listeners remain set on the views themselves.
 */
package com.lanlatra.droid.user.auth.info.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class PersonAuthInfoActivity$$ViewInjector<T extends PersonAuthInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails at once when an id is absent from the layout, and the quoted
   * description names the field or method that needed it, so a layout edit that drops an id breaks
   * at bind time rather than later with a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAuthName, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tvAuthName, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.tvAuthIdCard, "field 'mIdCardTextView'");
    target.mIdCardTextView = finder.castView(view, R.id.tvAuthIdCard, "field 'mIdCardTextView'");
    view = finder.findRequiredView(source, R.id.tvAuthIdCardTime, "field 'mIdCardTimeTextView'");
    target.mIdCardTimeTextView = finder.castView(view, R.id.tvAuthIdCardTime, "field 'mIdCardTimeTextView'");
    view = finder.findRequiredView(source, R.id.tvAuthAddress, "field 'mAddressTextView'");
    target.mAddressTextView = finder.castView(view, R.id.tvAuthAddress, "field 'mAddressTextView'");
    view = finder.findRequiredView(source, R.id.tvAuthPhone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.tvAuthPhone, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, R.id.ivAuthIdCardFront, "field 'mIdCardFrontImageView'");
    target.mIdCardFrontImageView = finder.castView(view, R.id.ivAuthIdCardFront, "field 'mIdCardFrontImageView'");
    view = finder.findRequiredView(source, R.id.ivAuthIdCardBack, "field 'mIdCardBackImageView'");
    target.mIdCardBackImageView = finder.castView(view, R.id.ivAuthIdCardBack, "field 'mIdCardBackImageView'");
    view = finder.findRequiredView(source, R.id.ivAuthBack, "method 'onClick'");
    // Both clickable views go to the same onClick, which tells them apart by view id; the
    // debouncing wrapper drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAuthCommit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mNameTextView = null;
    target.mIdCardTextView = null;
    target.mIdCardTimeTextView = null;
    target.mAddressTextView = null;
    target.mPhoneTextView = null;
    target.mIdCardFrontImageView = null;
    target.mIdCardBackImageView = null;
  }
}
