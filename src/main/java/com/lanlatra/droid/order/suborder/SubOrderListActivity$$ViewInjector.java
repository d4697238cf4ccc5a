package com.lanlatra.droid.order.suborder;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvivia.library.widget.RefreshableListView;
import com.truckmaster.customer.R;

/**
 * Binds the annotated fields and the back-button handler for the activity.
 */
public class SubOrderListActivity$$ViewInjector<T extends SubOrderListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field in the
    // message.
    view = (View) finder.findRequiredView(source, R.id.tvSubOrderListTitle, "field 'mTitleTextView'");
    target.mTitleTextView = (TextView) finder.castView(view, R.id.tvSubOrderListTitle, "field 'mTitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.flSubOrderListEmptyParent, "field 'mEmptyViewParent'");
    target.mEmptyViewParent = (ViewGroup) finder.castView(view, R.id.flSubOrderListEmptyParent, "field 'mEmptyViewParent'");
    view = (View) finder.findRequiredView(source, R.id.srlSubOrderList, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srlSubOrderList, "field 'mRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.lvSubOrderList, "field 'mListView'");
    target.mListView = (RefreshableListView) finder.castView(view, R.id.lvSubOrderList, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.ivSubOrderListBack, "method 'onClick'");
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // closes the screen only once.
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
   * Clears only the fields. The back button keeps its listener.
   */
  @Override public void reset(T target) {
    target.mTitleTextView = null;
    target.mEmptyViewParent = null;
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
