/*
 * Binds PayTypeModule's view fields and click handling to views found from a source object through
 * ButterKnife's Finder. inject looks up each required view by id, casts the balance tips view to
 * its field type, and attaches a debouncing listener to each of the five pay-type rows that
 * forwards the click to the target's onClick. reset clears only the field references, and the
 * click listeners stay on the views.
 */
package com.lanlatra.droid.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class PayTypeModule$$ViewInjector<T extends com.lanlatra.droid.pay.PayTypeModule> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so any layout
    // using the module must contain every view bound here.
    view = finder.findRequiredView(source, R.id.tvPayTypeBalanceTips, "field 'mBalanceTipsView'");
    // castView converts the view to the field's TextView type. The check views below are plain
    // View fields and need no cast.
    target.mBalanceTipsView = finder.castView(view, R.id.tvPayTypeBalanceTips, "field 'mBalanceTipsView'");
    view = finder.findRequiredView(source, R.id.ivPayTypeWechatCheck, "field 'mWechatCheckView'");
    target.mWechatCheckView = view;
    view = finder.findRequiredView(source, R.id.ivPayTypeAlipayCheck, "field 'mAlipayCheckView'");
    target.mAlipayCheckView = view;
    view = finder.findRequiredView(source, R.id.ivPayTypeUnionpayCheck, "field 'mUnionpayCheckView'");
    target.mUnionpayCheckView = view;
    view = finder.findRequiredView(source, R.id.ivPayTypeBalanceCheck, "field 'mBalanceCheckView'");
    target.mBalanceCheckView = view;
    view = finder.findRequiredView(source, R.id.ivPayTypeOfflineCheck, "field 'mOfflineCheckView'");
    target.mOfflineCheckView = view;
    // All five rows share the target's single onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.llPayTypeWechat, "method 'onClick'");
    // The debouncing listener ignores a click that follows too quickly after one already handled,
    // so a double tap selects only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llPayTypeAlipay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llPayTypeUnionPay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llPayTypeBalance, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llPayTypeOffline, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only drops the field references so the target no longer holds the views. The row listeners set
   * in inject remain.
   */
  @Override public void reset(T target) {
    target.mBalanceTipsView = null;
    target.mWechatCheckView = null;
    target.mAlipayCheckView = null;
    target.mUnionpayCheckView = null;
    target.mBalanceCheckView = null;
    target.mOfflineCheckView = null;
  }
}
