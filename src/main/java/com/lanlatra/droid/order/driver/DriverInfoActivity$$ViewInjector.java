/*
 * Binds the driver detail screen's views to the activity's fields and routes three buttons to its
 * onClick. inject looks up each view under source by id, casts it to the field's declared type and
 * stores it on target. It then attaches a debouncing click listener to the back, share and call
 * buttons. reset later nulls the twelve view fields so the target no longer holds them, but it
 * leaves the click listeners on the views.
 */
package com.lanlatra.droid.order.driver;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class DriverInfoActivity$$ViewInjector<T extends DriverInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws an exception naming the quoted field or method when an id is missing
   * from source, so any layout used here must contain all fifteen ids. The same string appears
   * again in castView's error if the found view has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root is stored as a plain View, so unlike the other fields it needs no cast.
    view = finder.findRequiredView(source, R.id.llDriverInfoActivityRoot, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.ivDriverInfoPhoto, "field 'mPhotoImageView'");
    target.mPhotoImageView = finder.castView(view, R.id.ivDriverInfoPhoto, "field 'mPhotoImageView'");
    view = finder.findRequiredView(source, R.id.tvDriverInfoName, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tvDriverInfoName, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.rbDriverInfoRating, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.rbDriverInfoRating, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.tvDriverInfoServiceTimes, "field 'mTimesTextView'");
    target.mTimesTextView = finder.castView(view, R.id.tvDriverInfoServiceTimes, "field 'mTimesTextView'");
    view = finder.findRequiredView(source, R.id.tvDriverInfoPhone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.tvDriverInfoPhone, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, R.id.tvDriverInfoCarNo, "field 'mCarNoTextView'");
    target.mCarNoTextView = finder.castView(view, R.id.tvDriverInfoCarNo, "field 'mCarNoTextView'");
    view = finder.findRequiredView(source, R.id.tvDriverInfoIdCard, "field 'mIdCardTextView'");
    target.mIdCardTextView = finder.castView(view, R.id.tvDriverInfoIdCard, "field 'mIdCardTextView'");
    view = finder.findRequiredView(source, R.id.tvDriverInfoDriverNo, "field 'mDriverNoTextView'");
    target.mDriverNoTextView = finder.castView(view, R.id.tvDriverInfoDriverNo, "field 'mDriverNoTextView'");
    view = finder.findRequiredView(source, R.id.ivDriverInfoIdCardFront, "field 'mIdCardFrontImageView'");
    target.mIdCardFrontImageView = finder.castView(view, R.id.ivDriverInfoIdCardFront, "field 'mIdCardFrontImageView'");
    view = finder.findRequiredView(source, R.id.ivDriverInfoIdCardBack, "field 'mIdCardBackImageView'");
    target.mIdCardBackImageView = finder.castView(view, R.id.ivDriverInfoIdCardBack, "field 'mIdCardBackImageView'");
    view = finder.findRequiredView(source, R.id.ivDriverInfoDriverPhoto, "field 'mDriverPhotoImageView'");
    target.mDriverPhotoImageView = finder.castView(view, R.id.ivDriverInfoDriverPhoto, "field 'mDriverPhotoImageView'");
    // All three buttons share target.onClick, which tells them apart by view id.
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself, so
    // a rapid double tap runs the handler once.
    view = finder.findRequiredView(source, R.id.ivDriverInfoBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDriverInfoShare, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDriverInfoCall, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must stay in step with inject: a field assigned there but not cleared here would keep its view
   * referenced after reset.
   */
  @Override public void reset(T target) {
    target.mRootView = null;
    target.mPhotoImageView = null;
    target.mNameTextView = null;
    target.mRatingBar = null;
    target.mTimesTextView = null;
    target.mPhoneTextView = null;
    target.mCarNoTextView = null;
    target.mIdCardTextView = null;
    target.mDriverNoTextView = null;
    target.mIdCardFrontImageView = null;
    target.mIdCardBackImageView = null;
    target.mDriverPhotoImageView = null;
  }
}
