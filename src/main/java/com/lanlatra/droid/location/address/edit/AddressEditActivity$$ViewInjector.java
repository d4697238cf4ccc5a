/*
 * Binds the address edit screen's views onto an AddressEditActivity. The start and end text views
 * become its fields. The back icon, the two address rows and the submit button all send taps to
 * its single onClick, which tells them apart by view id. reset clears only the two field
 * references.
 */
package com.lanlatra.droid.location.address.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class AddressEditActivity$$ViewInjector<T extends AddressEditActivity> implements ButterKnife.Injector<T> {

  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // view breaks binding at once rather than later.
    view = finder.findRequiredView(source, R.id.etAddressEditStart, "field 'mStartTextView'");
    target.mStartTextView = finder.castView(view, R.id.etAddressEditStart, "field 'mStartTextView'");
    view = finder.findRequiredView(source, R.id.etAddressEditEnd, "field 'mEndTextView'");
    target.mEndTextView = finder.castView(view, R.id.etAddressEditEnd, "field 'mEndTextView'");
    view = finder.findRequiredView(source, R.id.ivAddressEditBack, "method 'onClick'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap on back or submit runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llAddressEditStart, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llAddressEditEnd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAddressEditButton, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public void reset(T target) {
    target.mStartTextView = null;
    target.mEndTextView = null;
  }
}
