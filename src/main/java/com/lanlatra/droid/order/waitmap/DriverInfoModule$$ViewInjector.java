/*
 * Binds each annotated view field of a DriverInfoModule to the view with the matching id found
 * through the source, and clears all of them on reset. inject must run after the views carrying
 * these ids exist; after reset every field on the target is null.
 */
package com.lanlatra.droid.order.waitmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.truckmaster.customer.R;

public class DriverInfoModule$$ViewInjector<T extends DriverInfoModule> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description in its message when the id is
        // absent, so every one of these eight views must be present.
        view = finder.findRequiredView(source, R.id.llDriverInfoRoot, "field 'mDriverInfoRootView'");
        // The root is kept as a plain View, so no cast step is needed.
        target.mDriverInfoRootView = view;
        view = finder.findRequiredView(source, R.id.ivDriverInfoPhoto, "field 'mPhotoImageView'");
        // castView checks the found view against the field's type, ImageView here, and reports the
        // same description if it does not match.
        target.mPhotoImageView = finder.castView(view, R.id.ivDriverInfoPhoto, "field 'mPhotoImageView'");
        view = finder.findRequiredView(source, R.id.tvDriverInfoName, "field 'mNameTextView'");
        target.mNameTextView = finder.castView(view, R.id.tvDriverInfoName, "field 'mNameTextView'");
        view = finder.findRequiredView(source, R.id.rbDriverInfoRating, "field 'mRatingBar'");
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
        // Dropping the references lets the views be released; any code that reads these fields on
        // the target after reset gets null.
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
