/*
 * Binds the track screen's views. The map view is assigned to the activity's field, and both the
 * back button and the reset-location button forward their clicks to the single onClick, which
 * switches on view id.
 */
package com.lanlatra.droid.order.track;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class TrackActivity$$ViewInjector<T extends TrackActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mvMapView, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.mvMapView, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.ivTrackBack, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ivTrackResetLocation, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the map field is cleared; the click listeners stay on their views.
        target.mMapView = null;
    }
}
