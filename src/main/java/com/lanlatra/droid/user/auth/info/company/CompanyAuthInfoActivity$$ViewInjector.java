/*
 * Binds the views of CompanyAuthInfoActivity by resource id into its twelve view fields. It also
 * routes clicks on the back icon and the commit text to the activity's single onClick method.
 * reset nulls the same twelve fields afterwards. The two clickable views only get listeners and
 * are not stored in any field.
 */
package com.lanlatra.droid.user.auth.info.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * The type bound lets this injector serve CompanyAuthInfoActivity or any subclass of it.
 */
public class CompanyAuthInfoActivity$$ViewInjector<T extends CompanyAuthInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if the layout lacks the id. The quoted description names the field or
   * method in that error, so a renamed or removed layout id fails here on the first binding.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAuthCompany, "field 'mCompanyTextView'");
    // castView converts the found view to the field's declared type. A layout view of an
    // incompatible class fails at this point rather than later.
    target.mCompanyTextView = finder.castView(view, R.id.tvAuthCompany, "field 'mCompanyTextView'");
    view = finder.findRequiredView(source, R.id.tvAuthLicenseCode, "field 'mLicenseCodeTextView'");
    target.mLicenseCodeTextView = finder.castView(view, R.id.tvAuthLicenseCode, "field 'mLicenseCodeTextView'");
    view = finder.findRequiredView(source, R.id.tvAuthLegalPerson, "field 'mLegalPersonTextView'");
    target.mLegalPersonTextView = finder.castView(view, R.id.tvAuthLegalPerson, "field 'mLegalPersonTextView'");
    view = finder.findRequiredView(source, R.id.tvAuthLicenseTime, "field 'mLicenseTimeTextView'");
    target.mLicenseTimeTextView = finder.castView(view, R.id.tvAuthLicenseTime, "field 'mLicenseTimeTextView'");
    // Image fields follow the same find-then-cast pattern as the text fields. Only the target type
    // differs.
    view = finder.findRequiredView(source, R.id.ivAuthLicense, "field 'mLicenseImageView'");
    target.mLicenseImageView = finder.castView(view, R.id.ivAuthLicense, "field 'mLicenseImageView'");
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
    // The view variable is reused here. The back icon only gets a click listener, and no field
    // holds it.
    view = finder.findRequiredView(source, R.id.ivAuthBack, "method 'onClick'");
    // DebouncingOnClickListener suppresses a rapid repeat click, so a double tap runs the handler
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Both listeners forward to the same onClick, which tells the views apart by their id.
          target.onClick(p0);
        }
      });
    // The commit text is wired the same way as the back icon and is not stored in a field either.
    view = finder.findRequiredView(source, R.id.tvAuthCommit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the twelve field references are cleared. Click listeners already set on the views are
   * left in place.
   */
  @Override public void reset(T target) {
    target.mCompanyTextView = null;
    target.mLicenseCodeTextView = null;
    target.mLegalPersonTextView = null;
    target.mLicenseTimeTextView = null;
    target.mLicenseImageView = null;
    target.mNameTextView = null;
    target.mIdCardTextView = null;
    target.mIdCardTimeTextView = null;
    target.mAddressTextView = null;
    target.mPhoneTextView = null;
    target.mIdCardFrontImageView = null;
    target.mIdCardBackImageView = null;
  }
}
