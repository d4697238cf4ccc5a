/*
 * Binds the StateModule's view fields to the views with matching ids under a given source and
 * clears them again. The inject method finds each id, casts the step-icon views to ImageView, and
 * stores them on the target. The reset method sets the same fourteen fields back to null.
 */
package com.lanlatra.droid.order.detail.module;

import android.view.View;

import butterknife.ButterKnife;

import com.truckmaster.customer.R;

/**
 * The type parameter lets one injector fill any StateModule subclass, since it only touches fields
 * that StateModule declares.
 */
public class StateModule$$ViewInjector<T extends StateModule> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with an exception that quotes its description string when the
   * id is absent from source, so one missing view stops the fields after it from being assigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Row roots and connecting lines are kept as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.llOrderDetail1State1Root, "field 'mDetail1Root'");
    target.mDetail1Root = view;
    view = finder.findRequiredView(source, R.id.ivOrderDetailState1, "field 'mState1ImageView'");
    // castView converts the found view to the field's ImageView type and quotes the same
    // description if the layout holds a view of another type under that id.
    target.mState1ImageView = finder.castView(view, R.id.ivOrderDetailState1, "field 'mState1ImageView'");
    view = finder.findRequiredView(source, R.id.ivOrderDetailState2, "field 'mState2ImageView'");
    target.mState2ImageView = finder.castView(view, R.id.ivOrderDetailState2, "field 'mState2ImageView'");
    view = finder.findRequiredView(source, R.id.ivOrderDetailState3, "field 'mState3ImageView'");
    target.mState3ImageView = finder.castView(view, R.id.ivOrderDetailState3, "field 'mState3ImageView'");
    view = finder.findRequiredView(source, R.id.ivOrderDetailState4, "field 'mState4ImageView'");
    target.mState4ImageView = finder.castView(view, R.id.ivOrderDetailState4, "field 'mState4ImageView'");
    view = finder.findRequiredView(source, R.id.viewOrderDetailLine1, "field 'mLine1View'");
    target.mLine1View = view;
    view = finder.findRequiredView(source, R.id.viewOrderDetailLine2, "field 'mLine2View'");
    target.mLine2View = view;
    view = finder.findRequiredView(source, R.id.viewOrderDetailLine3, "field 'mLine3View'");
    target.mLine3View = view;
    // From here on the second, three-step row is bound: its root, three icons and two lines.
    view = finder.findRequiredView(source, R.id.llOrderDetail2State1Root, "field 'mDetail2Root'");
    target.mDetail2Root = view;
    view = finder.findRequiredView(source, R.id.ivOrderDetailState21, "field 'mState21ImageView'");
    target.mState21ImageView = finder.castView(view, R.id.ivOrderDetailState21, "field 'mState21ImageView'");
    view = finder.findRequiredView(source, R.id.ivOrderDetailState22, "field 'mState22ImageView'");
    target.mState22ImageView = finder.castView(view, R.id.ivOrderDetailState22, "field 'mState22ImageView'");
    view = finder.findRequiredView(source, R.id.ivOrderDetailState23, "field 'mState23ImageView'");
    target.mState23ImageView = finder.castView(view, R.id.ivOrderDetailState23, "field 'mState23ImageView'");
    view = finder.findRequiredView(source, R.id.viewOrderDetailLine21, "field 'mLine21View'");
    target.mLine21View = view;
    view = finder.findRequiredView(source, R.id.viewOrderDetailLine22, "field 'mLine22View'");
    target.mLine22View = view;
  }

  /**
   * Nulls exactly the fields that inject sets, so the module keeps no view references after
   * teardown; a field added to inject must also be cleared here.
   */
  @Override public void reset(T target) {
    target.mDetail1Root = null;
    target.mState1ImageView = null;
    target.mState2ImageView = null;
    target.mState3ImageView = null;
    target.mState4ImageView = null;
    target.mLine1View = null;
    target.mLine2View = null;
    target.mLine3View = null;
    target.mDetail2Root = null;
    target.mState21ImageView = null;
    target.mState22ImageView = null;
    target.mState23ImageView = null;
    target.mLine21View = null;
    target.mLine22View = null;
  }
}
