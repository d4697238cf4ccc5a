/*
 * Binds the splash image view into a SplashActivity and clears it again. inject looks the view up
 * by id through ButterKnife's required lookup, which throws if the layout lacks it, then casts it
 * into the activity's field; reset sets that field back to null.
 */
package com.lanlatra.droid.entry.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.truckmaster.customer.R;

/**
 * ButterKnife注解器
 */
public class SplashActivity$$ViewInjector<T extends SplashActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivSplash, "field 'mSplashImageView'");
        target.mSplashImageView = finder.<ImageView>castView(view, R.id.ivSplash, "field 'mSplashImageView'");
    }

    @Override
    public void reset(T target) {
        target.mSplashImageView = null;
    }
}
