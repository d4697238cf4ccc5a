/*
 * Binds the route planning screen's views and click handlers onto a RoutePlanActivity. inject
 * looks up each required view by resource id in the source, casts it to the matching field's type
 * and stores it on the target. It then attaches click listeners to the back icon and the
 * navigation text, and both forward to target.onClick. reset sets the nine view fields back to
 * null but leaves the click listeners in place. The text passed with each lookup names the field
 * or method being bound, so the finder can report which binding failed when a view is absent.
 */
package com.lanlatra.droid.order.routeplan;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.dorvivia.library.widget.GridLayout;
import com.truckmaster.customer.R;

public class RoutePlanActivity$$ViewInjector<T extends com.lanlatra.droid.order.routeplan.RoutePlanActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is findRequiredView, so a layout lacking any of these ids makes the finder fail
   * instead of leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRoutePlanTitle, "field 'mTitleView'");
    // castView converts the found View to the declared field type, such as TextView here or
    // MapView and CardView below.
    target.mTitleView = finder.castView(view, R.id.tvRoutePlanTitle, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.mvRoutePlanMap, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mvRoutePlanMap, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.glRoutePlan, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.glRoutePlan, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.cvRoutePlanPrice, "field 'mPriceCardView'");
    target.mPriceCardView = finder.castView(view, R.id.cvRoutePlanPrice, "field 'mPriceCardView'");
    view = finder.findRequiredView(source, R.id.tvRoutePlanPrice, "field 'mPriceTextView'");
    target.mPriceTextView = finder.castView(view, R.id.tvRoutePlanPrice, "field 'mPriceTextView'");
    view = finder.findRequiredView(source, R.id.cvRoutePlanAddress, "field 'mAddressCardView'");
    target.mAddressCardView = finder.castView(view, R.id.cvRoutePlanAddress, "field 'mAddressCardView'");
    view = finder.findRequiredView(source, R.id.tvRoutePlanAddressStart, "field 'mAddressStartTextView'");
    target.mAddressStartTextView = finder.castView(view, R.id.tvRoutePlanAddressStart, "field 'mAddressStartTextView'");
    view = finder.findRequiredView(source, R.id.tvRoutePlanAddressEnd, "field 'mAddressEndTextView'");
    target.mAddressEndTextView = finder.castView(view, R.id.tvRoutePlanAddressEnd, "field 'mAddressEndTextView'");
    view = finder.findRequiredView(source, R.id.llRoutePlanNavigation, "field 'mNavigationView'");
    // mNavigationView is declared as a plain View, so it is assigned without a cast.
    target.mNavigationView = view;
    view = finder.findRequiredView(source, R.id.ivRoutePlanBack, "method 'onClick'");
    // DebouncingOnClickListener runs doClick once for a burst of taps, so a quick double tap does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both listeners call the same onClick, which tells the two views apart by their id.
    view = finder.findRequiredView(source, R.id.tvRoutePlanNavigation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared, so the activity stops holding its views; listeners already set on
   * those views stay attached.
   */
  @Override public void reset(T target) {
    target.mTitleView = null;
    target.mMapView = null;
    target.mGridLayout = null;
    target.mPriceCardView = null;
    target.mPriceTextView = null;
    target.mAddressCardView = null;
    target.mAddressStartTextView = null;
    target.mAddressEndTextView = null;
    target.mNavigationView = null;
  }
}
