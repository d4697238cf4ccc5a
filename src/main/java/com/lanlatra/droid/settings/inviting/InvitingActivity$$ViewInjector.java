/*
 * Binds the invite screen's QR code image to InvitingActivity.mCustomerImageView and hooks four
 * clickable views, back and three share buttons, to debouncing listeners that all call
 * target.onClick. Each lookup is required, so a layout missing any of these ids fails inside
 * inject.
 */
package com.lanlatra.droid.settings.inviting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class InvitingActivity$$ViewInjector<T extends com.lanlatra.droid.settings.inviting.InvitingActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivInvitingQRCodeCustomer, "field 'mCustomerImageView'");
    target.mCustomerImageView = finder.castView(view, R.id.ivInvitingQRCodeCustomer, "field 'mCustomerImageView'");
    // The back and share views are found only for their listeners and are kept in no field.
    view = finder.findRequiredView(source, R.id.ivInvitingBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvShareWithQQ, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvShareWithWechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvShareWithWechatFriends, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Only the image field is cleared, because it is the only field this injector sets.
    target.mCustomerImageView = null;
  }
}
