/*
 * Binds FlowListActivity's empty-view container, swipe refresh layout and list view by id, and
 * routes the back icon to target.onClick, as ButterKnife generates for @InjectView and @OnClick.
 * Each required lookup throws if its id is absent from the layout. reset nulls the three fields
 * but leaves the click listener on the back view.
 */
package com.lanlatra.droid.pay.flow.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvivia.library.widget.RefreshableListView;
import com.truckmaster.customer.R;

public class FlowListActivity$$ViewInjector<T extends FlowListActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flFlowListEmptyParent, "field 'mEmptyViewParent'");
    target.mEmptyViewParent = finder.castView(view, R.id.flFlowListEmptyParent, "field 'mEmptyViewParent'");
    view = finder.findRequiredView(source, R.id.srlFlowList, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.srlFlowList, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lvFlowList, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lvFlowList, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ivFlowListBack, "method 'onClick'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  public void reset(T target) {
    target.mEmptyViewParent = null;
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
