/*
 * Binds SettingActivity's views and click handlers by resource id. inject looks up three TextViews
 * and assigns them to the activity's package-private fields. It then attaches a listener to each
 * of eight clickable views, and every listener forwards to the single onClick method, which
 * switches on the view id. reset clears only the three field references; the listeners stay
 * attached.
 */
package com.lanlatra.droid.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.truckmaster.customer.R;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted description names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.tvSettingClearCacheSize, "field 'mCacheSizeView'");
    // castView casts the found view to the field's type, TextView here, and reports the same
    // description on a mismatch.
    target.mCacheSizeView = finder.castView(view, R.id.tvSettingClearCacheSize, "field 'mCacheSizeView'");
    view = finder.findRequiredView(source, R.id.tvSettingUpdateVersion, "field 'mVersionNameView'");
    target.mVersionNameView = finder.castView(view, R.id.tvSettingUpdateVersion, "field 'mVersionNameView'");
    view = finder.findRequiredView(source, R.id.tvSettingUpdateText, "field 'mUpdateTextView'");
    target.mUpdateTextView = finder.castView(view, R.id.tvSettingUpdateText, "field 'mUpdateTextView'");
    // The view variable is reused: each listener goes onto the view found just before it.
    view = finder.findRequiredView(source, R.id.ivSettingBack, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the clicked view, whose id selects the branch in SettingActivity.onClick.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSettingAccount, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSettingModifyPassword, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSettingClearCache, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSettingUpdate, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSettingAbout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rlSettingFeedback, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSettingLogout, "method 'onClick'");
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
   * Runs on unbind; only the field references are cleared, so the activity stops holding those
   * views.
   */
  @Override public void reset(T target) {
    target.mCacheSizeView = null;
    target.mVersionNameView = null;
    target.mUpdateTextView = null;
  }
}
