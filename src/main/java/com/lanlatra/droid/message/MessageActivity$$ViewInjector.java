/*
 * Binds MessageActivity's three annotated view fields to their layout views and sends back-button
 * clicks to its onClick. findRequiredView fails when a view is missing from the layout. The click
 * goes through a debouncing listener, which ignores repeat taps in quick succession. reset nulls
 * the three fields again but leaves the click listener on the view.
 */
package com.lanlatra.droid.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class MessageActivity$$ViewInjector<T extends com.lanlatra.droid.message.MessageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flMessageEmptyParent, "field 'mEmptyViewParent'");
    target.mEmptyViewParent = finder.castView(view, R.id.flMessageEmptyParent, "field 'mEmptyViewParent'");
    view = finder.findRequiredView(source, R.id.srlMessage, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.srlMessage, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lvMessage, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lvMessage, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ivMessageBack, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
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
