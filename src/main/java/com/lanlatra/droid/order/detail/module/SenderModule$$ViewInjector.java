/*
 * Binds the sender name, phone, cargo type and count text views of a SenderModule from source, and
 * clears them on reset.
 */
package com.lanlatra.droid.order.detail.module;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.truckmaster.customer.R;

public class SenderModule$$ViewInjector<T extends com.lanlatra.droid.order.detail.module.SenderModule> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if an id is missing from the layout, and castView checks that the view
   * is a TextView. Each error message names the target field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvOrderDetailSenderName, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tvOrderDetailSenderName, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.tvOrderDetailSenderPhone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.tvOrderDetailSenderPhone, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, R.id.tvOrderDetailSenderType, "field 'mTypeTextView'");
    target.mTypeTextView = finder.castView(view, R.id.tvOrderDetailSenderType, "field 'mTypeTextView'");
    view = finder.findRequiredView(source, R.id.tvOrderDetailSenderCount, "field 'mCountTextView'");
    target.mCountTextView = finder.castView(view, R.id.tvOrderDetailSenderCount, "field 'mCountTextView'");
  }

  /**
   * After reset, the module's view fields are null, so setData must not run until inject binds
   * them again.
   */
  @Override public void reset(T target) {
    target.mNameTextView = null;
    target.mPhoneTextView = null;
    target.mTypeTextView = null;
    target.mCountTextView = null;
  }
}
