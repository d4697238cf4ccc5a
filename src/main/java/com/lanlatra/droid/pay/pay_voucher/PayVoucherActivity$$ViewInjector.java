/*
 * Binds PayVoucherActivity's view fields to their layout ids and routes taps on the back and
 * submit views to its onClick. reset drops the field references again.
 */
package com.lanlatra.droid.pay.pay_voucher;

import android.view.View;

import butterknife.ButterKnife;

import com.truckmaster.customer.R;

public class PayVoucherActivity$$ViewInjector<T extends PayVoucherActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed id breaks binding at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.llPayVoucherRoot, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.gvPayVoucher, "field 'mGridView'");
    // castView converts the found view to the field's declared type, such as GridView, EditText or
    // TextView.
    target.mGridView = finder.castView(view, R.id.gvPayVoucher, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tvVoucherAccountName, "field 'mAccountNameTextView'");
    target.mAccountNameTextView = finder.castView(view, R.id.tvVoucherAccountName, "field 'mAccountNameTextView'");
    view = finder.findRequiredView(source, R.id.tvVoucherAccountBank, "field 'mAccountBankTextView'");
    target.mAccountBankTextView = finder.castView(view, R.id.tvVoucherAccountBank, "field 'mAccountBankTextView'");
    view = finder.findRequiredView(source, R.id.tvVoucherAccountBankNumber, "field 'mAccountBankNumberTextView'");
    target.mAccountBankNumberTextView = finder.castView(view, R.id.tvVoucherAccountBankNumber, "field 'mAccountBankNumberTextView'");
    view = finder.findRequiredView(source, R.id.etPayVoucherMoney, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.etPayVoucherMoney, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.ivPayVoucherBack, "method 'onClick'");
    // The debouncing listener swallows rapid repeated taps, so one submit tap does not start two
    // uploads.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvPayVoucherButton, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the six view fields are nulled; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mRootView = null;
    target.mGridView = null;
    target.mAccountNameTextView = null;
    target.mAccountBankTextView = null;
    target.mAccountBankNumberTextView = null;
    target.mEditText = null;
  }
}
