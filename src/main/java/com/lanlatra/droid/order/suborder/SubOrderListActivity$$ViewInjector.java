/*
 * Connects SubOrderListActivity's annotated fields and its back-button handler to views found by
 * id in the given source. inject must run before the activity touches those fields. reset clears
 * the four view fields afterwards so the activity no longer holds them.
 */
package com.lanlatra.droid.order.suborder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class SubOrderListActivity$$ViewInjector<T extends SubOrderListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing. The quoted field
    // name is only used in that failure message.
    view = finder.findRequiredView(source, R.id.tvSubOrderListTitle, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.tvSubOrderListTitle, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.flSubOrderListEmptyParent, "field 'mEmptyViewParent'");
    target.mEmptyViewParent = finder.castView(view, R.id.flSubOrderListEmptyParent, "field 'mEmptyViewParent'");
    view = finder.findRequiredView(source, R.id.srlSubOrderList, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.srlSubOrderList, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lvSubOrderList, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lvSubOrderList, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ivSubOrderListBack, "method 'onClick'");
    // The debouncing wrapper drops rapid repeat taps, so onClick runs once per tap burst.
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
   * Only the view fields are nulled. The click listener set in inject stays on the back view.
   */
  @Override public void reset(T target) {
    target.mTitleTextView = null;
    target.mEmptyViewParent = null;
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
