/*
 * Binds OrderCommentAddActivity's views. inject looks up the grid, rating bar and text field by id
 * and stores them in the activity's fields. It then routes clicks on the back and commit views to
 * the activity's single onClick, and reset clears the fields again.
 */
package com.lanlatra.droid.order.comment.add;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

// Generated code from Butter Knife. Do not modify!
public class OrderCommentAddActivity$$ViewInjector<T extends OrderCommentAddActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gvOrderCommentAdd, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gvOrderCommentAdd, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.rbOrderCommentAdd, "field 'mAddRatingBar'");
    target.mAddRatingBar = finder.castView(view, R.id.rbOrderCommentAdd, "field 'mAddRatingBar'");
    view = finder.findRequiredView(source, R.id.etOrderCommentAddOther, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.etOrderCommentAddOther, "field 'mEditText'");
    // Both click bindings go through DebouncingOnClickListener, so a rapid second tap is dropped
    // instead of running onClick twice, for example submitting the comment twice.
    view = finder.findRequiredView(source, R.id.ivOrderCommentAddBack, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvOrderCommentAddCommit, "method 'onClick'");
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
   * Only the three fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mGridView = null;
    target.mAddRatingBar = null;
    target.mEditText = null;
  }
}
