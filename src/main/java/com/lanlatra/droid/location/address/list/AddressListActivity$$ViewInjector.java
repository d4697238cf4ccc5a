/*
 * Binds the address list screen's views onto an AddressListActivity. The empty-view parent,
 * refresh layout, list, manager toggle and add button become its fields, and the manager toggle,
 * add button and back icon route taps to its onClick. Each required lookup fails with its quoted
 * description if the layout lacks the id. reset nulls the five fields so the released screen's
 * views are no longer referenced.
 */
package com.lanlatra.droid.location.address.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvivia.library.widget.RefreshableListView;
import com.truckmaster.customer.R;

public class AddressListActivity$$ViewInjector<T extends AddressListActivity> implements ButterKnife.Injector<T> {

  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flAddressListEmptyParent, "field 'mEmptyViewParent'");
    target.mEmptyViewParent = finder.castView(view, R.id.flAddressListEmptyParent, "field 'mEmptyViewParent'");
    view = finder.findRequiredView(source, R.id.srlAddressList, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.srlAddressList, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lvAddressList, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lvAddressList, "field 'mListView'");
    // This view is both a field and a click target, so one lookup serves both, and the listener
    // goes on the same view that was just cast.
    view = finder.findRequiredView(source, R.id.tvAddressListManager, "field 'mManagerTextView' and method 'onClick'");
    target.mManagerTextView = finder.castView(view, R.id.tvAddressListManager, "field 'mManagerTextView'");
    // Taps are debounced, so a fast double tap on the toggle flips edit mode once rather than
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAddressListButton, "field 'mAddButton' and method 'onClick'");
    target.mAddButton = finder.castView(view, R.id.tvAddressListButton, "field 'mAddButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivAddressListBack, "method 'onClick'");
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
   * Only the field references are cleared; the click listeners stay on the views.
   */
  public void reset(T target) {
    target.mEmptyViewParent = null;
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mManagerTextView = null;
    target.mAddButton = null;
  }
}
