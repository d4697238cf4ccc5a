/*
 * Binds the withdrawal screen's views and taps to a WithdrawActivity. inject looks up each view by
 * id in source, casts the stored ones into the activity's package-private fields, and gives the
 * tappable ones debouncing listeners. Every listener forwards to the activity's single onClick,
 * which tells the views apart by id. reset clears only the view fields, so it is meant for after
 * the activity stops using them. Each lookup is required, so a layout missing any of these ids
 * fails when inject runs.
 */
package com.lanlatra.droid.pay.turnout.withdraw;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class WithdrawActivity$$ViewInjector<T extends com.lanlatra.droid.pay.turnout.withdraw.WithdrawActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llWithDrawRoot, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.etWithdrawMoneyNum, "field 'mMoneyNumEditText'");
    target.mMoneyNumEditText = finder.castView(view, R.id.etWithdrawMoneyNum, "field 'mMoneyNumEditText'");
    view = finder.findRequiredView(source, R.id.etWithdrawBankCardId, "field 'mBankCardIdEditText'");
    target.mBankCardIdEditText = finder.castView(view, R.id.etWithdrawBankCardId, "field 'mBankCardIdEditText'");
    // This view is both kept as a field and made clickable; tapping the bank name goes through
    // onClick to the bank list popup.
    view = finder.findRequiredView(source, R.id.tvWithdrawBankName, "field 'mBankNameTextView' and method 'onClick'");
    target.mBankNameTextView = finder.castView(view, R.id.tvWithdrawBankName, "field 'mBankNameTextView'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etWithdrawName, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.etWithdrawName, "field 'mNameEditText'");
    // The back, submit and call-us views get listeners only and are not stored on the activity.
    view = finder.findRequiredView(source, R.id.ivWithdrawBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWithdrawButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWithdrawCallUs, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mRootView = null;
    target.mMoneyNumEditText = null;
    target.mBankCardIdEditText = null;
    target.mBankNameTextView = null;
    target.mNameEditText = null;
  }
}
