/*
 * Binds the wait-map screen's views to the activity's fields and routes its clicks. inject looks
 * up each required view by id in source, casts the TextView ones, stores them on the target, and
 * attaches a debouncing listener that forwards taps to the target's single onClick. reset clears
 * the ten fields again.
 */
package com.lanlatra.droid.order.waitmap;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class WaitMapActivity$$ViewInjector<T extends WaitMapActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so a layout missing any of these ids stops injection at that view.
    view = finder.findRequiredView(source, R.id.tvWaitMapTitle, "field 'mTitleView'");
    // castView is used only for fields typed TextView; the container layouts and the button views
    // are stored as plain View.
    target.mTitleView = finder.castView(view, R.id.tvWaitMapTitle, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.rlWaitMapAddressLayout, "field 'mAddressLayout'");
    target.mAddressLayout = view;
    view = finder.findRequiredView(source, R.id.tvWaitMapAddressStart, "field 'mAddressStartTextView'");
    target.mAddressStartTextView = finder.castView(view, R.id.tvWaitMapAddressStart, "field 'mAddressStartTextView'");
    view = finder.findRequiredView(source, R.id.tvWaitMapAddressEnd, "field 'mAddressEndTextView'");
    target.mAddressEndTextView = finder.castView(view, R.id.tvWaitMapAddressEnd, "field 'mAddressEndTextView'");
    view = finder.findRequiredView(source, R.id.rlWaitMapCountDownLayout, "field 'mCountDownLayout'");
    target.mCountDownLayout = view;
    view = finder.findRequiredView(source, R.id.tvWaitMapCountDown, "field 'mCountDownTextView'");
    target.mCountDownTextView = finder.castView(view, R.id.tvWaitMapCountDown, "field 'mCountDownTextView'");
    view = finder.findRequiredView(source, R.id.llWaitMapWaitDeliver, "field 'mWaitDeliverLayout'");
    target.mWaitDeliverLayout = view;
    view = finder.findRequiredView(source, R.id.tvWaitMapAppointment, "field 'mAppointmentView' and method 'onClick'");
    target.mAppointmentView = view;
    // Each listener is a DebouncingOnClickListener, so rapid repeat taps are filtered before they
    // reach target.onClick, which then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWaitMapViewOrder, "field 'mViewOrderView' and method 'onClick'");
    target.mViewOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ivWaitResetLocation, "field 'mResetView' and method 'onClick'");
    target.mResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back and cancel views only get a listener and no field, which is why reset does not
    // touch them.
    view = finder.findRequiredView(source, R.id.ivWaitMapBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWaitMapCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set during inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mTitleView = null;
    target.mAddressLayout = null;
    target.mAddressStartTextView = null;
    target.mAddressEndTextView = null;
    target.mCountDownLayout = null;
    target.mCountDownTextView = null;
    target.mWaitDeliverLayout = null;
    target.mAppointmentView = null;
    target.mViewOrderView = null;
    target.mResetView = null;
  }
}
