/*
 * Binds PersonModule's layout views to its fields by resource id and hooks six of the image views
 * to a click handler. inject must run before the module touches any of these fields, and
 * PersonModule.onCreate reads several of them. The six listeners are all debounced and all call
 * the same target.onClick, which tells the taps apart by view id. reset drops every reference that
 * inject set, so the module no longer holds views after the layout goes away.
 */
package com.lanlatra.droid.user.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * Injector for PersonModule and its subclasses; it fills package-visible fields directly, so those
 * fields cannot be private.
 */
public class PersonModule$$ViewInjector<T extends PersonModule> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView throws if the id is missing from the layout, and the quoted description
   * goes into that error message; one absent view stops all of the binding that follows it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's declared type (TextView here) and fails
    // with the same description if it does not match.
    view = finder.findRequiredView(source, R.id.tvAuthIdCardFront, "field 'mIdCardFrontTextView'");
    target.mIdCardFrontTextView = finder.castView(view, R.id.tvAuthIdCardFront, "field 'mIdCardFrontTextView'");
    view = finder.findRequiredView(source, R.id.ivAuthIdCardFront, "field 'mIdCardFrontImageView' and method 'onClick'");
    target.mIdCardFrontImageView = finder.castView(view, R.id.ivAuthIdCardFront, "field 'mIdCardFrontImageView'");
    // The debouncing listener filters out rapid repeat taps before it delegates; the front
    // preview, delete and plus views all reach the one onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAuthIdCardFrontDelete, "field 'mIdCardFrontDeleteImageView' and method 'onClick'");
    target.mIdCardFrontDeleteImageView = finder.castView(view, R.id.ivAuthIdCardFrontDelete, "field 'mIdCardFrontDeleteImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlAuthIdCardFront, "field 'mIdCardFrontLayout'");
    // Stored without castView because mIdCardFrontLayout is declared as a plain View.
    target.mIdCardFrontLayout = view;
    view = finder.findRequiredView(source, R.id.rlAuthIdFrontSample, "field 'mIdCardFrontSampleLayout'");
    target.mIdCardFrontSampleLayout = view;
    view = finder.findRequiredView(source, R.id.ivAuthIdCardFrontPlus, "field 'mFrontPlusImageView' and method 'onClick'");
    // The front plus view is also a plain View field, yet it still gets a click listener, because
    // it is listed in the @OnClick ids.
    target.mFrontPlusImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back-side views follow the same pattern as the front: a label, an image with preview and
    // delete handlers, two layouts and a plus button.
    view = finder.findRequiredView(source, R.id.tvAuthIdCardBack, "field 'mIdCardBackTextView'");
    target.mIdCardBackTextView = finder.castView(view, R.id.tvAuthIdCardBack, "field 'mIdCardBackTextView'");
    view = finder.findRequiredView(source, R.id.ivAuthIdCardBack, "field 'mIdCardBackImageView' and method 'onClick'");
    target.mIdCardBackImageView = finder.castView(view, R.id.ivAuthIdCardBack, "field 'mIdCardBackImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAuthIdCardBackDelete, "field 'mIdCardBackDeleteImageView' and method 'onClick'");
    target.mIdCardBackDeleteImageView = finder.castView(view, R.id.ivAuthIdCardBackDelete, "field 'mIdCardBackDeleteImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlAuthIdBackSample, "field 'mIdCardBackSampleLayout'");
    target.mIdCardBackSampleLayout = view;
    view = finder.findRequiredView(source, R.id.rlAuthIdCardBack, "field 'mIdCardBackLayout'");
    target.mIdCardBackLayout = view;
    view = finder.findRequiredView(source, R.id.ivAuthIdCardBackPlus, "field 'mBackPlusImageView' and method 'onClick'");
    target.mBackPlusImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The five labels and five edit fields below have no click handlers; the module's getters and
    // checkInput read their text later.
    view = finder.findRequiredView(source, R.id.tvAuthName, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tvAuthName, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.tvAuthIdCard, "field 'mIdCardTextView'");
    target.mIdCardTextView = finder.castView(view, R.id.tvAuthIdCard, "field 'mIdCardTextView'");
    view = finder.findRequiredView(source, R.id.tvAuthAddress, "field 'mAddressTextView'");
    target.mAddressTextView = finder.castView(view, R.id.tvAuthAddress, "field 'mAddressTextView'");
    view = finder.findRequiredView(source, R.id.tvAuthIdCardTime, "field 'mIdCardTimeTextView'");
    target.mIdCardTimeTextView = finder.castView(view, R.id.tvAuthIdCardTime, "field 'mIdCardTimeTextView'");
    view = finder.findRequiredView(source, R.id.tvAuthPhone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.tvAuthPhone, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, R.id.etAuthName, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.etAuthName, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.etAuthIdCard, "field 'mIdCardEditText'");
    target.mIdCardEditText = finder.castView(view, R.id.etAuthIdCard, "field 'mIdCardEditText'");
    view = finder.findRequiredView(source, R.id.etAuthAddress, "field 'mAddressEditText'");
    target.mAddressEditText = finder.castView(view, R.id.etAuthAddress, "field 'mAddressEditText'");
    view = finder.findRequiredView(source, R.id.etAuthIdCardTime, "field 'mIdCardTimeEditText'");
    target.mIdCardTimeEditText = finder.castView(view, R.id.etAuthIdCardTime, "field 'mIdCardTimeEditText'");
    view = finder.findRequiredView(source, R.id.etAuthPhone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.etAuthPhone, "field 'mPhoneEditText'");
  }

  /**
   * Nulls each of the 22 fields assigned in inject, so later access to them fails with a
   * NullPointerException instead of reaching detached views.
   */
  @Override public void reset(T target) {
    target.mIdCardFrontTextView = null;
    target.mIdCardFrontImageView = null;
    target.mIdCardFrontDeleteImageView = null;
    target.mIdCardFrontLayout = null;
    target.mIdCardFrontSampleLayout = null;
    target.mFrontPlusImageView = null;
    target.mIdCardBackTextView = null;
    target.mIdCardBackImageView = null;
    target.mIdCardBackDeleteImageView = null;
    target.mIdCardBackSampleLayout = null;
    target.mIdCardBackLayout = null;
    target.mBackPlusImageView = null;
    target.mNameTextView = null;
    target.mIdCardTextView = null;
    target.mAddressTextView = null;
    target.mIdCardTimeTextView = null;
    target.mPhoneTextView = null;
    target.mNameEditText = null;
    target.mIdCardEditText = null;
    target.mAddressEditText = null;
    target.mIdCardTimeEditText = null;
    target.mPhoneEditText = null;
  }
}
