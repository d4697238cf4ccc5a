/*
 * Binds the driver panel views into a DriverInfoModule's package-visible fields and clears them on
 * reset. inject resolves each id through the ButterKnife finder, which throws when a view is
 * missing. It casts each view to its field type except the root, which stays a plain View. No
 * click handlers are wired here; the module sets them itself.
 */
package com.lanlatra.droid.order.detail.module;

import android.view.View;

import butterknife.ButterKnife;

import com.truckmaster.customer.R;

public class DriverInfoModule$$ViewInjector<T extends com.lanlatra.droid.order.detail.module.DriverInfoModule> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The root is stored as a plain View because the module only toggles its visibility and
        // click listener.
        view = finder.findRequiredView(source, R.id.llDriverInfoRoot, "field 'mDriverInfoRootView'");
        target.mDriverInfoRootView = view;
        view = finder.findRequiredView(source, R.id.ivDriverInfoPhoto, "field 'mPhotoImageView'");
        target.mPhotoImageView = finder.castView(view, R.id.ivDriverInfoPhoto, "field 'mPhotoImageView'");
        view = finder.findRequiredView(source, R.id.tvDriverInfoName, "field 'mNameTextView'");
        target.mNameTextView = finder.castView(view, R.id.tvDriverInfoName, "field 'mNameTextView'");
        view = finder.findRequiredView(source, R.id.rbDriverInfoRating, "field 'mRatingBar'");
        // The cast to RatingBar fails with this description if the layout puts another view type
        // under this id.
        target.mRatingBar = finder.castView(view, R.id.rbDriverInfoRating, "field 'mRatingBar'");
        view = finder.findRequiredView(source, R.id.tvDriverInfoServiceTimes, "field 'mTimesTextView'");
        target.mTimesTextView = finder.castView(view, R.id.tvDriverInfoServiceTimes, "field 'mTimesTextView'");
        view = finder.findRequiredView(source, R.id.tvDriverInfoDetail, "field 'mDetailTextView'");
        target.mDetailTextView = finder.castView(view, R.id.tvDriverInfoDetail, "field 'mDetailTextView'");
        view = finder.findRequiredView(source, R.id.ivDriverInfoCall, "field 'mCallImageView'");
        target.mCallImageView = finder.castView(view, R.id.ivDriverInfoCall, "field 'mCallImageView'");
        view = finder.findRequiredView(source, R.id.tvDriverInfoLayoutCarNo, "field 'mCarNoTextView'");
        target.mCarNoTextView = finder.castView(view, R.id.tvDriverInfoLayoutCarNo, "field 'mCarNoTextView'");
    }

    @Override
    public void reset(T target) {
        // All eight fields bound in inject are nulled here, so the module no longer holds the
        // layout's views.
        target.mDriverInfoRootView = null;
        target.mPhotoImageView = null;
        target.mNameTextView = null;
        target.mRatingBar = null;
        target.mTimesTextView = null;
        target.mDetailTextView = null;
        target.mCallImageView = null;
        target.mCarNoTextView = null;
    }
}
