/*
 * Binds the views of the flow detail screen to the activity's fields, wires its two click targets,
 * and clears those fields again on reset. inject finds each view by resource id in source through
 * the ButterKnife Finder. castView converts the view to the field's declared type, while fields
 * declared as plain View take the found view directly. Both click targets lead to the single
 * target.onClick, which tells them apart by view id. reset nulls the same 22 fields that inject
 * assigns, so the activity must not use them between reset and the next inject.
 */
package com.lanlatra.droid.message.turnout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class TurnoutMessageActivity$$ViewInjector<T extends TurnoutMessageActivity> implements ButterKnife.Injector<T> {
  /**
   * Views are looked up in source and stored on target; the single view local is reused for each
   * lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the description string, when the id is absent from source,
    // so it never hands back null here and the casts and listener calls below need no null checks.
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageMoney, "field 'mMoneyTextView'");
    target.mMoneyTextView = finder.castView(view, R.id.tvTurnoutMessageMoney, "field 'mMoneyTextView'");
    view = finder.findRequiredView(source, R.id.ivTurnoutMessageApply, "field 'mApplyImageView'");
    target.mApplyImageView = finder.castView(view, R.id.ivTurnoutMessageApply, "field 'mApplyImageView'");
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageApply, "field 'mApplyTextView'");
    target.mApplyTextView = finder.castView(view, R.id.tvTurnoutMessageApply, "field 'mApplyTextView'");
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageApplyTime, "field 'mApplyTimeTextView'");
    target.mApplyTimeTextView = finder.castView(view, R.id.tvTurnoutMessageApplyTime, "field 'mApplyTimeTextView'");
    view = finder.findRequiredView(source, R.id.ivTurnoutMessageExamine, "field 'mExamineImageView'");
    target.mExamineImageView = finder.castView(view, R.id.ivTurnoutMessageExamine, "field 'mExamineImageView'");
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageExamine, "field 'mExamineTextView'");
    target.mExamineTextView = finder.castView(view, R.id.tvTurnoutMessageExamine, "field 'mExamineTextView'");
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageExamineTime, "field 'mExamineTimeTextView'");
    target.mExamineTimeTextView = finder.castView(view, R.id.tvTurnoutMessageExamineTime, "field 'mExamineTimeTextView'");
    view = finder.findRequiredView(source, R.id.ivTurnoutMessageSuccess, "field 'mSuccessImageView'");
    target.mSuccessImageView = finder.castView(view, R.id.ivTurnoutMessageSuccess, "field 'mSuccessImageView'");
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageSuccess, "field 'mSuccessTextView'");
    target.mSuccessTextView = finder.castView(view, R.id.tvTurnoutMessageSuccess, "field 'mSuccessTextView'");
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageSuccessTime, "field 'mSuccessTimeTextView'");
    target.mSuccessTimeTextView = finder.castView(view, R.id.tvTurnoutMessageSuccessTime, "field 'mSuccessTimeTextView'");
    // The four connector bars and the row layouts are declared as plain View, so they are stored
    // without castView.
    view = finder.findRequiredView(source, R.id.viewTurnoutMessageBelowApply, "field 'mBelowApplyView'");
    target.mBelowApplyView = view;
    view = finder.findRequiredView(source, R.id.viewTurnoutMessageAboveExamine, "field 'mAboveExamineView'");
    target.mAboveExamineView = view;
    view = finder.findRequiredView(source, R.id.viewTurnoutMessageBelowExamine, "field 'mBelowExamineView'");
    target.mBelowExamineView = view;
    view = finder.findRequiredView(source, R.id.viewTurnoutMessageAboveSuccess, "field 'mAboveSuccessView'");
    target.mAboveSuccessView = view;
    view = finder.findRequiredView(source, R.id.llTurnoutMessageFlowId, "field 'mFlowIdLayout'");
    target.mFlowIdLayout = view;
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageFlowId, "field 'mFlowIdTextView'");
    target.mFlowIdTextView = finder.castView(view, R.id.tvTurnoutMessageFlowId, "field 'mFlowIdTextView'");
    view = finder.findRequiredView(source, R.id.llTurnoutMessageOrderId, "field 'mOrderIdLayout'");
    target.mOrderIdLayout = view;
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageOrderId, "field 'mOrderIdTextView'");
    target.mOrderIdTextView = finder.castView(view, R.id.tvTurnoutMessageOrderId, "field 'mOrderIdTextView'");
    view = finder.findRequiredView(source, R.id.llTurnoutMessageCreateTime, "field 'mCreateTimeLayout'");
    target.mCreateTimeLayout = view;
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageCreateTime, "field 'mCreateTimeTextView'");
    target.mCreateTimeTextView = finder.castView(view, R.id.tvTurnoutMessageCreateTime, "field 'mCreateTimeTextView'");
    view = finder.findRequiredView(source, R.id.llTurnoutMessageComment, "field 'mCommentLayout'");
    target.mCommentLayout = view;
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageComment, "field 'mCommentTextView'");
    target.mCommentTextView = finder.castView(view, R.id.tvTurnoutMessageComment, "field 'mCommentTextView'");
    // The description says method 'onClick' because this view is found only to attach a listener,
    // not stored in a field.
    view = finder.findRequiredView(source, R.id.ivTurnoutMessageBack, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive before the current one has been handled,
    // so a quick double tap on back reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The contact link takes the same path; onClick branches on its id.
    view = finder.findRequiredView(source, R.id.tvTurnoutMessageCallUs, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * After this every bound field is null, so any later call into the activity that touches a view
   * would throw until inject runs again.
   */
  @Override public void reset(T target) {
    target.mMoneyTextView = null;
    target.mApplyImageView = null;
    target.mApplyTextView = null;
    target.mApplyTimeTextView = null;
    target.mExamineImageView = null;
    target.mExamineTextView = null;
    target.mExamineTimeTextView = null;
    target.mSuccessImageView = null;
    target.mSuccessTextView = null;
    target.mSuccessTimeTextView = null;
    target.mBelowApplyView = null;
    target.mAboveExamineView = null;
    target.mBelowExamineView = null;
    target.mAboveSuccessView = null;
    target.mFlowIdLayout = null;
    target.mFlowIdTextView = null;
    target.mOrderIdLayout = null;
    target.mOrderIdTextView = null;
    target.mCreateTimeLayout = null;
    target.mCreateTimeTextView = null;
    target.mCommentLayout = null;
    target.mCommentTextView = null;
  }
}
