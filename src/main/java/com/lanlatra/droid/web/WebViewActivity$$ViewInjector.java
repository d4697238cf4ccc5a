/*
 * Binds three views from the activity's layout into the activity's back-button, title and
 * progress-bar fields. It routes back-button taps to the activity's onClick, and reset clears
 * those fields again. Each lookup is required, so a layout lacking any of the three ids fails
 * during inject.
 */
package com.lanlatra.droid.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class WebViewActivity$$ViewInjector<T extends com.lanlatra.droid.web.WebViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivWebBack, "field 'mBackView' and method 'onClick'");
    target.mBackView = finder.castView(view, R.id.ivWebBack, "field 'mBackView'");
    // The debouncing wrapper forwards taps to onClick. Any later setOnClickListener on the same
    // view, such as the one in initView, replaces it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvWebTitle, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.tvWebTitle, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.pbWebViewActivity, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pbWebViewActivity, "field 'mProgressBar'");
  }

  @Override public void reset(T target) {
    // Only the view references are dropped; the click listener set during inject stays on the
    // view.
    target.mBackView = null;
    target.mTitleTextView = null;
    target.mProgressBar = null;
  }
}
