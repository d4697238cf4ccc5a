/*
 * Binds the user-info screen's views to the activity's fields and click handler, and later unbinds
 * them. inject looks up each id in source through the finder and stores the view in the target's
 * field, casting it where the field is narrower than View. It also sends the clicks of four views
 * to the single target.onClick method. reset nulls the same ten fields. The activity's fields stay
 * null until inject has run.
 */
package com.lanlatra.droid.user.userinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class UserInfoActivity$$ViewInjector<T extends UserInfoActivity> implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails when an id is missing from the layout, and the description string names
   * the field or method in the error. castView likewise fails when the view is not of the field's
   * type, so a layout mismatch shows up here rather than as a null later.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llUserInfoRoot, "field 'mRootView'");
    target.mRootView = view;
    // The photo view both fills a field and gets a click listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.ivUserInfoPhoto, "field 'mPhotoImageView' and method 'onClick'");
    target.mPhotoImageView = finder.castView(view, R.id.ivUserInfoPhoto, "field 'mPhotoImageView'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUserInfoName, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tvUserInfoName, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.tvUserInfoPhone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.tvUserInfoPhone, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, R.id.rgUserInfoSex, "field 'mSexRadioGroup'");
    target.mSexRadioGroup = finder.castView(view, R.id.rgUserInfoSex, "field 'mSexRadioGroup'");
    view = finder.findRequiredView(source, R.id.llUserInfoAuth, "field 'mAuthUserLayout'");
    target.mAuthUserLayout = view;
    view = finder.findRequiredView(source, R.id.viewUserInfoAuthDivider, "field 'mAuthUserLayoutDivider'");
    target.mAuthUserLayoutDivider = view;
    view = finder.findRequiredView(source, R.id.tvUserInfoAuth, "field 'mAuthTextView'");
    target.mAuthTextView = finder.castView(view, R.id.tvUserInfoAuth, "field 'mAuthTextView'");
    view = finder.findRequiredView(source, R.id.tvUserInfoCompanyAuth, "field 'mCompanyAuthTextView'");
    target.mCompanyAuthTextView = finder.castView(view, R.id.tvUserInfoCompanyAuth, "field 'mCompanyAuthTextView'");
    view = finder.findRequiredView(source, R.id.tvUserInfoCompanyAuthTitle, "field 'mCompanyAuthTitleTextView'");
    target.mCompanyAuthTitleTextView = finder.castView(view, R.id.tvUserInfoCompanyAuthTitle, "field 'mCompanyAuthTitleTextView'");
    // Back, save and the phone row are looked up only for their listeners and no field holds them,
    // so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ivUserInfoBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUserInfoSave, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llUserInfoPhone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mRootView = null;
    target.mPhotoImageView = null;
    target.mNameTextView = null;
    target.mPhoneTextView = null;
    target.mSexRadioGroup = null;
    target.mAuthUserLayout = null;
    target.mAuthUserLayoutDivider = null;
    target.mAuthTextView = null;
    target.mCompanyAuthTextView = null;
    target.mCompanyAuthTitleTextView = null;
  }
}
