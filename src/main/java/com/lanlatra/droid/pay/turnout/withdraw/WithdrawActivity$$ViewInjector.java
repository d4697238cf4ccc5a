package com.lanlatra.droid.pay.turnout.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * Binds the views and click handlers to WithdrawActivity. Every view is required, so a missing id
 * fails during binding.
 */
public class WithdrawActivity$$ViewInjector<T extends com.lanlatra.droid.pay.turnout.withdraw.WithdrawActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.llWithDrawRoot, "field 'mRootView'");
    target.mRootView = view;
    view = (View) finder.findRequiredView(source, R.id.etWithdrawMoneyNum, "field 'mMoneyNumTextView'");
    target.mMoneyNumTextView = (EditText) finder.castView(view, R.id.etWithdrawMoneyNum, "field 'mMoneyNumTextView'");
    view = (View) finder.findRequiredView(source, R.id.etWithdrawBankCardId, "field 'mBankCardIdEditText'");
    target.mBankCardIdEditText = (EditText) finder.castView(view, R.id.etWithdrawBankCardId, "field 'mBankCardIdEditText'");
    // The bank name view is both a field and a click target, so the same view gets cast and then a
    // listener.
    view = (View) finder.findRequiredView(source, R.id.tvWithdrawBankName, "field 'mBankNameTextView' and method 'onClick'");
    target.mBankNameTextView = (TextView) finder.castView(view, R.id.tvWithdrawBankName, "field 'mBankNameTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.etWithdrawName, "field 'mNameEditText'");
    target.mNameEditText = (EditText) finder.castView(view, R.id.etWithdrawName, "field 'mNameEditText'");
    view = (View) finder.findRequiredView(source, R.id.ivWithdrawBack, "method 'onClick'");
    // The debouncing listener drops repeated clicks in quick succession, so a double tap does not
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvWithdrawButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvWithdrawCallUs, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mRootView = null;
    target.mMoneyNumTextView = null;
    target.mBankCardIdEditText = null;
    target.mBankNameTextView = null;
    target.mNameEditText = null;
  }
}
