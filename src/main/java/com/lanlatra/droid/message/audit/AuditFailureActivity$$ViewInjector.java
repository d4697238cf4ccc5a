/*
 * Binds AuditFailureActivity's views for ButterKnife. inject looks up three required TextViews by
 * id and assigns them to the activity's package-visible fields. It then gives the back icon and
 * the action button debouncing click listeners, and both forward to target.onClick, which tells
 * them apart by view id. findRequiredView fails when an id is missing from the inflated layout.
 */
package com.lanlatra.droid.message.audit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class AuditFailureActivity$$ViewInjector<T extends AuditFailureActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAuditFailureContent, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.tvAuditFailureContent, "field 'mContentTextView'");
    view = finder.findRequiredView(source, R.id.tvAuditFailureReasonTitle, "field 'mReasonTitleTextView'");
    target.mReasonTitleTextView = finder.castView(view, R.id.tvAuditFailureReasonTitle, "field 'mReasonTitleTextView'");
    view = finder.findRequiredView(source, R.id.tvAuditFailureReasonContent, "field 'mReasonContentTextView'");
    target.mReasonContentTextView = finder.castView(view, R.id.tvAuditFailureReasonContent, "field 'mReasonContentTextView'");
    // Each lookup reuses the same local view. The listener is therefore attached before view is
    // overwritten by the next lookup.
    view = finder.findRequiredView(source, R.id.ivAuditFailureBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAuditFailureButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * reset clears only the three TextView fields, and the click listeners stay on their views.
   * onDataRequest's null checks rely on these cleared fields.
   */
  @Override public void reset(T target) {
    target.mContentTextView = null;
    target.mReasonTitleTextView = null;
    target.mReasonContentTextView = null;
  }
}
