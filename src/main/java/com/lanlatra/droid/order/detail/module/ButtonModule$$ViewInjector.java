/*
 * Binds the views of the order-detail button panel onto a ButtonModule and sends every button
 * click back to it. inject looks up each view by id inside source through the finder and stores it
 * in the target's package-visible field. For the eleven button ids it also casts the view to the
 * field's type and attaches a click listener that forwards to target.onClick. reset clears every
 * field that inject filled. inject must run before the target reads any of these fields.
 */
package com.lanlatra.droid.order.detail.module;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * The type bound on T lets the same injector bind ButtonModule or any subclass of it.
 */
public class ButtonModule$$ViewInjector<T extends ButtonModule> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted text names the field
   * or method in that failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two layout containers are stored as plain View fields, so they need no cast and get no
    // listener.
    view = finder.findRequiredView(source, R.id.llOrderDetailRoot, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.llOrderDetailButtonLayout, "field 'mButtonRootView'");
    target.mButtonRootView = view;
    // Each button view is found once and used twice: it is cast into its field, and it also
    // receives the click listener below.
    view = finder.findRequiredView(source, R.id.tvOrderListButtonContract, "field 'mContractView' and method 'onClick'");
    target.mContractView = finder.castView(view, R.id.tvOrderListButtonContract, "field 'mContractView'");
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap triggers only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All eleven buttons forward to the same target.onClick, and that method tells them apart
        // by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderListButtonCancel, "field 'mCancelView' and method 'onClick'");
    target.mCancelView = finder.castView(view, R.id.tvOrderListButtonCancel, "field 'mCancelView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderListButtonTrack, "field 'mTrackView' and method 'onClick'");
    target.mTrackView = finder.castView(view, R.id.tvOrderListButtonTrack, "field 'mTrackView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderListButtonInvoice, "field 'mInvoiceView' and method 'onClick'");
    target.mInvoiceView = finder.castView(view, R.id.tvOrderListButtonInvoice, "field 'mInvoiceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderListButtonConfirm, "field 'mConfirmView' and method 'onClick'");
    target.mConfirmView = finder.castView(view, R.id.tvOrderListButtonConfirm, "field 'mConfirmView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderListButtonPay, "field 'mPayView' and method 'onClick'");
    target.mPayView = finder.castView(view, R.id.tvOrderListButtonPay, "field 'mPayView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderListButtonDelete, "field 'mDeleteView' and method 'onClick'");
    target.mDeleteView = finder.castView(view, R.id.tvOrderListButtonDelete, "field 'mDeleteView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderListButtonComment, "field 'mCommentView' and method 'onClick'");
    target.mCommentView = finder.castView(view, R.id.tvOrderListButtonComment, "field 'mCommentView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderListButtonViewBill, "field 'mViewBillView' and method 'onClick'");
    target.mViewBillView = finder.castView(view, R.id.tvOrderListButtonViewBill, "field 'mViewBillView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderListButtonPayPre, "field 'mPrePayView' and method 'onClick'");
    target.mPrePayView = finder.castView(view, R.id.tvOrderListButtonPayPre, "field 'mPrePayView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOrderListButtonPayFee, "field 'mFeePayView' and method 'onClick'");
    target.mFeePayView = finder.castView(view, R.id.tvOrderListButtonPayFee, "field 'mFeePayView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared, and the listeners set in inject stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mRootView = null;
    target.mButtonRootView = null;
    target.mContractView = null;
    target.mCancelView = null;
    target.mTrackView = null;
    target.mInvoiceView = null;
    target.mConfirmView = null;
    target.mPayView = null;
    target.mDeleteView = null;
    target.mCommentView = null;
    target.mViewBillView = null;
    target.mPrePayView = null;
    target.mFeePayView = null;
  }
}
