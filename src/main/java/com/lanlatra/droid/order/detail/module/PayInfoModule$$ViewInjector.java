/*
 * Binds the eleven views of the order-detail payment section onto the package-private fields of a
 * PayInfoModule, and clears them again. inject looks up each view by resource id in source, casts
 * it to the field's declared type and assigns it. reset sets every one of those fields back to
 * null. inject must run before PayInfoModule.setData reads the fields, and after reset the fields
 * must not be used until inject runs again.
 */
package com.lanlatra.droid.order.detail.module;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvivia.library.widget.GridLayout;
import com.truckmaster.customer.R;

public class PayInfoModule$$ViewInjector<T extends com.lanlatra.droid.order.detail.module.PayInfoModule> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes
   * ButterKnife throw, with the description string naming the field. Without this, setData would
   * later hit a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOrderDetailPayMode, "field 'mModeTextView'");
    target.mModeTextView = finder.castView(view, R.id.tvOrderDetailPayMode, "field 'mModeTextView'");
    view = finder.findRequiredView(source, R.id.tvOrderDetailPayTypeAccountPeriod, "field 'mTypeAccountPeriodTextView'");
    target.mTypeAccountPeriodTextView = finder.castView(view, R.id.tvOrderDetailPayTypeAccountPeriod, "field 'mTypeAccountPeriodTextView'");
    // The two row containers are stored as plain View, so they skip castView. Only their
    // visibility is changed later.
    view = finder.findRequiredView(source, R.id.llOrderDetailPayMoneyPre, "field 'mPreLayout'");
    target.mPreLayout = view;
    view = finder.findRequiredView(source, R.id.tvOrderDetailPayMoneyPre, "field 'mPreTextView'");
    target.mPreTextView = finder.castView(view, R.id.tvOrderDetailPayMoneyPre, "field 'mPreTextView'");
    view = finder.findRequiredView(source, R.id.llOrderDetailPayType, "field 'mPayTypeLayout'");
    target.mPayTypeLayout = view;
    view = finder.findRequiredView(source, R.id.tvOrderDetailPayType, "field 'mTypeTextView'");
    target.mTypeTextView = finder.castView(view, R.id.tvOrderDetailPayType, "field 'mTypeTextView'");
    view = finder.findRequiredView(source, R.id.gvOrderDetailPay, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.gvOrderDetailPay, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.tvOrderDetailPayMoney, "field 'mMoneyTextView'");
    target.mMoneyTextView = finder.castView(view, R.id.tvOrderDetailPayMoney, "field 'mMoneyTextView'");
    view = finder.findRequiredView(source, R.id.tvOrderDetailPayFee, "field 'mFeeTextView'");
    target.mFeeTextView = finder.castView(view, R.id.tvOrderDetailPayFee, "field 'mFeeTextView'");
    view = finder.findRequiredView(source, R.id.tvOrderDetailPayDiscount, "field 'mDiscountTextView'");
    target.mDiscountTextView = finder.castView(view, R.id.tvOrderDetailPayDiscount, "field 'mDiscountTextView'");
    view = finder.findRequiredView(source, R.id.tvOrderDetailPayTotal, "field 'mTotalTextView'");
    target.mTotalTextView = finder.castView(view, R.id.tvOrderDetailPayTotal, "field 'mTotalTextView'");
  }

  /**
   * Nulls exactly the fields that inject set, releasing the module's references to the views.
   */
  @Override public void reset(T target) {
    target.mModeTextView = null;
    target.mTypeAccountPeriodTextView = null;
    target.mPreLayout = null;
    target.mPreTextView = null;
    target.mPayTypeLayout = null;
    target.mTypeTextView = null;
    target.mGridLayout = null;
    target.mMoneyTextView = null;
    target.mFeeTextView = null;
    target.mDiscountTextView = null;
    target.mTotalTextView = null;
  }
}
