/*
 * Binds the detail screen's views to FlowDetailActivity fields and wires its two click targets, as
 * ButterKnife generates for @InjectView and @OnClick. inject looks up each view by id in source,
 * casts it to the field type and stores it on target. reset clears those fields again. Both click
 * listeners forward to target.onClick, which tells them apart by view id.
 */
package com.lanlatra.droid.pay.flow.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

/**
 * T is bounded by FlowDetailActivity so that its package-private fields and onClick can be
 * assigned and called directly.
 */
public class FlowDetailActivity$$ViewInjector<T extends FlowDetailActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the given field, when the id is missing from the layout, so
    // every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tvFlowDetailType, "field 'mTypeTextView'");
    target.mTypeTextView = finder.castView(view, R.id.tvFlowDetailType, "field 'mTypeTextView'");
    view = finder.findRequiredView(source, R.id.tvFlowDetailMoney, "field 'mMoneyTextView'");
    target.mMoneyTextView = finder.castView(view, R.id.tvFlowDetailMoney, "field 'mMoneyTextView'");
    view = finder.findRequiredView(source, R.id.tvFlowDetailCode, "field 'mCodeTextView'");
    target.mCodeTextView = finder.castView(view, R.id.tvFlowDetailCode, "field 'mCodeTextView'");
    view = finder.findRequiredView(source, R.id.llFlowDetailOrderCode, "field 'mOrderCodeLayout'");
    // mOrderCodeLayout is declared as a plain View, so the found view is stored without castView.
    target.mOrderCodeLayout = view;
    view = finder.findRequiredView(source, R.id.tvFlowDetailOrderCode, "field 'mOrderCodeTextView'");
    target.mOrderCodeTextView = finder.castView(view, R.id.tvFlowDetailOrderCode, "field 'mOrderCodeTextView'");
    view = finder.findRequiredView(source, R.id.tvFlowDetailTime, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.tvFlowDetailTime, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.tvFlowDetailPayType, "field 'mPayTypeTextView'");
    target.mPayTypeTextView = finder.castView(view, R.id.tvFlowDetailPayType, "field 'mPayTypeTextView'");
    view = finder.findRequiredView(source, R.id.tvFlowDetailComment, "field 'mCommentTextView'");
    target.mCommentTextView = finder.castView(view, R.id.tvFlowDetailComment, "field 'mCommentTextView'");
    view = finder.findRequiredView(source, R.id.ivFlowDetailBack, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // finishes the screen or dials only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFlowDetailCallUs, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  public void reset(T target) {
    target.mTypeTextView = null;
    target.mMoneyTextView = null;
    target.mCodeTextView = null;
    target.mOrderCodeLayout = null;
    target.mOrderCodeTextView = null;
    target.mTimeTextView = null;
    target.mPayTypeTextView = null;
    target.mCommentTextView = null;
  }
}
