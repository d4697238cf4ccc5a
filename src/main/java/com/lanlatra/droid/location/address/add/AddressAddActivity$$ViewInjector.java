/*
 * Binds the address-add screen's views: it looks up five views by id, stores two of them in the
 * activity's fields and sends clicks on all five to the activity's single onClick.
 */
package com.lanlatra.droid.location.address.add;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class AddressAddActivity$$ViewInjector<T extends AddressAddActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a missing id fails at binding time with a message naming the
     * field or method, not later as a null view.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tvAddressAddStart, "field 'mStartTextView' and method 'onClick'");
      target.mStartTextView = finder.castView(view, R.id.tvAddressAddStart, "field 'mStartTextView'");
      // The debouncing listener drops a click that arrives too soon after another, so one tap
      // cannot open the picker or send the save twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvAddressAddEnd, "field 'mEndTextView' and method 'onClick'");
      target.mEndTextView = finder.castView(view, R.id.tvAddressAddEnd, "field 'mEndTextView'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back, locate and save views get only a click listener, because the activity keeps no
      // field for them.
      view = finder.findRequiredView(source, R.id.ivAddressAddBack, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ivAddressAddLocationStart, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tvAddressAddButton, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Clears only the two stored text views; the listeners on the other views are not removed
     * here.
     */
    @Override public void reset(T target) {
      target.mStartTextView = null;
      target.mEndTextView = null;
    }
  }
