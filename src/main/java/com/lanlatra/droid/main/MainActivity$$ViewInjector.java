/*
 * Binds MainActivity's layout views to its fields and wires up click handling. inject looks up
 * each required view by id through the Finder and casts it wherever the field has a specific type.
 * It routes six clickable views to the single target.onClick, and reset nulls the seven bound
 * fields afterwards. Each description string names the field or method being bound and becomes the
 * text of the Finder's error when a required view is absent.
 */
package com.lanlatra.droid.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvivia.library.widget.PagerSlidingTabStrip;
import com.truckmaster.customer.R;

/**
 * Main Activity 的注解注入类
 */
public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The red-point view is assigned without castView because its field is declared as a plain
        // View.
        view = finder.findRequiredView(source, R.id.ivMainMessageRedPoint, "field 'mMessageRedPointView'");
        target.mMessageRedPointView = view;
        view = finder.findRequiredView(source, R.id.pstsMain, "field 'mTabStrip'");
        target.mTabStrip = finder.castView(view, R.id.pstsMain, "field 'mTabStrip'");
        view = finder.findRequiredView(source, R.id.vpMain, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vpMain, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tvMainAppointmentTips, "field 'mAppointmentTipsTextView'");
        target.mAppointmentTipsTextView = finder.castView(view, R.id.tvMainAppointmentTips, "field 'mAppointmentTipsTextView'");
        // The start label is both a field and a click source, so one lookup serves both bindings
        // and the description names both.
        view = finder.findRequiredView(source, R.id.tvMainStart, "field 'mStartTextView' and method 'onClick'");
        target.mStartTextView = finder.castView(view, R.id.tvMainStart, "field 'mStartTextView'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so rapid
        // repeated taps reach onClick once. Each listener forwards the clicked view so onClick can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvMainEnd, "field 'mEndTextView' and method 'onClick'");
        target.mEndTextView = finder.castView(view, R.id.tvMainEnd, "field 'mEndTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMainRoot, "field 'mRootView'");
        target.mRootView = finder.castView(view, R.id.rlMainRoot, "field 'mRootView'");
        // Views bound only for clicks are looked up but never stored, so reset has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.ivMainMy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlMainMessage, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivMainLocationStart, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvMainButton, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the seven injected fields only; listeners set in inject are left on the views.
     */
    @Override public void reset(T target) {
        target.mMessageRedPointView = null;
        target.mTabStrip = null;
        target.mViewPager = null;
        target.mAppointmentTipsTextView = null;
        target.mStartTextView = null;
        target.mEndTextView = null;
        target.mRootView = null;
    }
}
