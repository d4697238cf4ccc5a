/*
 * Binds the feedback screen's views to FeedbackActivity fields and routes its clicks. inject looks
 * up each view by id in the source, casts it into the matching field, and attaches debouncing
 * click listeners that forward to target.onClick. reset nulls the fields again, so the fields are
 * usable only between inject and reset.
 */
package com.lanlatra.droid.settings.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class FeedbackActivity$$ViewInjector<T extends com.lanlatra.droid.settings.feedback.FeedbackActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etFeedback, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.etFeedback, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.etFeedbackPhone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.etFeedbackPhone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.tvFeedbackCount, "field 'mCountTextView'");
    target.mCountTextView = finder.castView(view, R.id.tvFeedbackCount, "field 'mCountTextView'");
    // The commit view is both stored in mCommitView and given a listener, so one View serves as
    // field and click source.
    view = finder.findRequiredView(source, R.id.tvFeedbackCommit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = finder.castView(view, R.id.tvFeedbackCommit, "field 'mCommitView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is found only to attach a listener and is kept in no field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivFeedbackBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void reset(T target) {
    target.mEditText = null;
    target.mPhoneEditText = null;
    target.mCountTextView = null;
    target.mCommitView = null;
  }
}
