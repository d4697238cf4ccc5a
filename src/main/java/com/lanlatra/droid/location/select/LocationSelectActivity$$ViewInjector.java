/*
 * Wires LocationSelectActivity's views. inject finds each view by id through ButterKnife's
 * required lookup, stores the title, city and route text views in the activity's fields, and gives
 * the city, route, back and confirm views a DebouncingOnClickListener that forwards to the
 * activity's single onClick. reset clears only the three fields; the click listeners stay on their
 * views.
 */
package com.lanlatra.droid.location.select;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class LocationSelectActivity$$ViewInjector<T extends LocationSelectActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tvLocationSelectTitle, "field 'mTitleView'");
      target.mTitleView = finder.castView(view, R.id.tvLocationSelectTitle, "field 'mTitleView'");
      view = finder.findRequiredView(source, R.id.tvLocationSelectCity, "field 'mCityView' and method 'onClick'");
      target.mCityView = finder.castView(view, R.id.tvLocationSelectCity, "field 'mCityView'");
      // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
      // quick double tap on the city view reaches onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvLocationSelectRoute, "field 'mRouteView' and method 'onClick'");
      target.mRouteView = finder.castView(view, R.id.tvLocationSelectRoute, "field 'mRouteView'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back and confirm views get click handlers but no field, since the activity keeps no
      // references to them.
      view = finder.findRequiredView(source, R.id.ivLocationSelectBack, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvLocationSelectConfirm, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void reset(T target) {
      target.mTitleView = null;
      target.mCityView = null;
      target.mRouteView = null;
    }
  }
