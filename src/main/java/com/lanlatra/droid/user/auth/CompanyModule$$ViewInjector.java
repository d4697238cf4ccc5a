/*
 * Binds CompanyModule's view fields by id from a source object through ButterKnife's Finder. The
 * three license image views also get debouncing click listeners that call target.onClick. reset
 * sets every bound field back to null. The field and method names in the description strings are
 * what appear in the error if a view is not found.
 */
package com.lanlatra.droid.user.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class CompanyModule$$ViewInjector<T extends CompanyModule> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source. castView then casts the view
    // to the field's type.
    view = finder.findRequiredView(source, R.id.ivCompanyAuthLicense, "field 'mImageView' and method 'onClick'");
    target.mImageView = finder.castView(view, R.id.ivCompanyAuthLicense, "field 'mImageView'");
    // A debouncing listener ignores rapid repeat taps, then hands the view to the module's own
    // onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCompanyAuthLicensePlus, "field 'mImageViewPlus' and method 'onClick'");
    target.mImageViewPlus = finder.castView(view, R.id.ivCompanyAuthLicensePlus, "field 'mImageViewPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCompanyAuthLicenseDelete, "field 'mImageViewDelete' and method 'onClick'");
    target.mImageViewDelete = finder.castView(view, R.id.ivCompanyAuthLicenseDelete, "field 'mImageViewDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only bound as fields and get no listener.
    view = finder.findRequiredView(source, R.id.tvCompanyAuthLicense, "field 'mLicenseTextView'");
    target.mLicenseTextView = finder.castView(view, R.id.tvCompanyAuthLicense, "field 'mLicenseTextView'");
    view = finder.findRequiredView(source, R.id.tvCompanyAuthName, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tvCompanyAuthName, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.tvCompanyAuthLicenseCode, "field 'mCodeTextView'");
    target.mCodeTextView = finder.castView(view, R.id.tvCompanyAuthLicenseCode, "field 'mCodeTextView'");
    view = finder.findRequiredView(source, R.id.etCompanyAuthName, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.etCompanyAuthName, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.etCompanyAuthLicenseCode, "field 'mCodeEditText'");
    target.mCodeEditText = finder.castView(view, R.id.etCompanyAuthLicenseCode, "field 'mCodeEditText'");
    view = finder.findRequiredView(source, R.id.etCompanyAuthLegalPerson, "field 'mPersonEditText'");
    target.mPersonEditText = finder.castView(view, R.id.etCompanyAuthLegalPerson, "field 'mPersonEditText'");
    view = finder.findRequiredView(source, R.id.etCompanyAuthLicenseTime, "field 'mTimeEditText'");
    target.mTimeEditText = finder.castView(view, R.id.etCompanyAuthLicenseTime, "field 'mTimeEditText'");
  }

  /**
   * After reset, every bound field is null, so the module must not touch its views until inject
   * runs again.
   */
  @Override public void reset(T target) {
    target.mImageView = null;
    target.mImageViewPlus = null;
    target.mImageViewDelete = null;
    target.mLicenseTextView = null;
    target.mNameTextView = null;
    target.mCodeTextView = null;
    target.mNameEditText = null;
    target.mCodeEditText = null;
    target.mPersonEditText = null;
    target.mTimeEditText = null;
  }
}
