/*
 * Binds the four receiver text fields of a ReceiverModule and routes clicks on the price-detail
 * view to its onClick. inject resolves each id in source, and findRequiredView fails if any id is
 * absent. reset clears the four field references.
 */
package com.lanlatra.droid.order.detail.module;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class ReceiverModule$$ViewInjector<T extends com.lanlatra.droid.order.detail.module.ReceiverModule> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOrderDetailReceiverName, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tvOrderDetailReceiverName, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.tvOrderDetailReceiverPhone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.tvOrderDetailReceiverPhone, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, R.id.tvOrderDetailReceiverComment, "field 'mCommentTextView'");
    target.mCommentTextView = finder.castView(view, R.id.tvOrderDetailReceiverComment, "field 'mCommentTextView'");
    view = finder.findRequiredView(source, R.id.tvOrderDetailReceiverPrice, "field 'mPriceTextView'");
    target.mPriceTextView = finder.castView(view, R.id.tvOrderDetailReceiverPrice, "field 'mPriceTextView'");
    // This view is looked up only to attach the listener and is not kept in any field.
    view = finder.findRequiredView(source, R.id.tvOrderDetailReceiverPriceDetail, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables after the current
    // one, so a quick double tap is handled once. doClick passes the real view on, so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mNameTextView = null;
    target.mPhoneTextView = null;
    target.mCommentTextView = null;
    target.mPriceTextView = null;
  }
}
