/*
 * Connects the appointment screen's layout to its activity. inject looks up each required view by
 * id and stores six of them in the activity's fields, casting all but the root view to the field's
 * type. It also routes clicks on the back icon, the comment row and the submit button into the
 * activity's single onClick. reset undoes only the field part, by nulling those references.
 */
package com.lanlatra.droid.order.appointment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class AppointmentActivity$$ViewInjector<T extends AppointmentActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description such as "field 'mRootView'", which ButterKnife puts in its
   * error when the id is absent from source, so a layout missing any of these ids fails here
   * rather than later with a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root view is kept as a plain View and needs no cast; the activity passes it to the pay
    // manager when it shows the pay popup.
    view = finder.findRequiredView(source, R.id.llAppointmentRoot, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.etAppointmentGoodsType, "field 'mGoodsTypeEditText'");
    target.mGoodsTypeEditText = finder.castView(view, R.id.etAppointmentGoodsType, "field 'mGoodsTypeEditText'");
    view = finder.findRequiredView(source, R.id.etAppointmentGoodsCount, "field 'mGoodsCountEditText'");
    target.mGoodsCountEditText = finder.castView(view, R.id.etAppointmentGoodsCount, "field 'mGoodsCountEditText'");
    view = finder.findRequiredView(source, R.id.etAppointmentReceivePerson, "field 'mReceiverPersonEditText'");
    target.mReceiverPersonEditText = finder.castView(view, R.id.etAppointmentReceivePerson, "field 'mReceiverPersonEditText'");
    view = finder.findRequiredView(source, R.id.etAppointmentReceivePhone, "field 'mReceiverPhoneEditText'");
    target.mReceiverPhoneEditText = finder.castView(view, R.id.etAppointmentReceivePhone, "field 'mReceiverPhoneEditText'");
    view = finder.findRequiredView(source, R.id.tvAppointmentTotalPrice, "field 'mTotalTextView'");
    target.mTotalTextView = finder.castView(view, R.id.tvAppointmentTotalPrice, "field 'mTotalTextView'");
    view = finder.findRequiredView(source, R.id.tvAppointmentOrderCommentContent, "field 'mCommentContentTextView'");
    target.mCommentContentTextView = finder.castView(view, R.id.tvAppointmentOrderCommentContent, "field 'mCommentContentTextView'");
    view = finder.findRequiredView(source, R.id.ivAppointmentBack, "method 'onClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlAppointmentComment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAppointmentButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven field references are cleared; the click listeners set in inject stay on their
   * views.
   */
  @Override public void reset(T target) {
    target.mRootView = null;
    target.mGoodsTypeEditText = null;
    target.mGoodsCountEditText = null;
    target.mReceiverPersonEditText = null;
    target.mReceiverPhoneEditText = null;
    target.mTotalTextView = null;
    target.mCommentContentTextView = null;
  }
}
