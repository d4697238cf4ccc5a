/*
 * Binds the deposit list screen's views to the activity's fields and wires its back button,
 * looking up each view by id in the source and failing if a required view is absent. reset clears
 * the three view fields so the activity stops holding them; the click listener set in inject is
 * not removed there.
 */
package com.lanlatra.droid.pay.deposit.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvivia.library.widget.RefreshableListView;
import com.truckmaster.customer.R;

public class DepositListActivity$$ViewInjector<T extends com.lanlatra.droid.pay.deposit.list.DepositListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flDepositListEmptyParent, "field 'mEmptyViewParent'");
    target.mEmptyViewParent = finder.castView(view, R.id.flDepositListEmptyParent, "field 'mEmptyViewParent'");
    view = finder.findRequiredView(source, R.id.srlDepositList, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.srlDepositList, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lvDepositList, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lvDepositList, "field 'mListView'");
    // The back button has no field; it is only looked up so a debounced listener can forward taps
    // to the activity's onClick.
    view = finder.findRequiredView(source, R.id.ivDepositListBack, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mEmptyViewParent = null;
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
