/*
 * Shows the launch screen. onCreateExecute asks the SplashPresenter made by createPresenter to
 * fetch a splash image, and the presenter calls showSplashImage back with an address to display.
 * When to leave for the main screen, and closing this activity, are left to the presenter.
 */
package com.lanlatra.droid.entry.splash;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dorvivia.library.app.mvp.BaseMVPActivity;
import com.dorvivia.library.app.mvp.IUI;
import com.dorvivia.library.thirdplatform.imageloader.CoreImageLoader;
import com.truckmaster.customer.R;

/**
 * 启动页（manifest 的 launcher）：显示服务器的启动图，然后进入首页 MainActivity。
 */
public class SplashActivity extends BaseMVPActivity<SplashPresenter> implements ISplashUI {

    @InjectView(R.id.ivSplash)
    ImageView mSplashImageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        getPresenter().requestSplashImage();
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    public void showSplashImage(String url) {
        // Loads the address into the injected view, so injection must have run before the
        // presenter's callback arrives.
        CoreImageLoader.getInstance().display(mSplashImageView, url);
    }

    @Override
    public void onClick(View v) {
    }
}
