/*
 * Decides how long the splash stays. requestSplashImage sends one request, registers it with
 * addCallToCache and, on reply, takes the first address from a successful list. With an address
 * the UI shows it and mLaunchMainTask is posted on mHandler to open the main screen after
 * SPLASH_MILLIS; with no address, a failed reply or a network failure the main screen opens at
 * once. Each callback and launchMain check isUIDestroyed first, so a closed activity is left
 * alone.
 */
package com.lanlatra.droid.entry.splash;

import com.dorvivia.library.app.mvp.BasePresenter;
import com.dorvivia.library.utils.text.StringUtils;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.bean.response.ResponseList;
import com.lanlatra.droid.main.MainActivity;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 启动页：向服务器要启动图，显示第一张，稍等后进入首页；没有图或请求失败时立即进入首页。
 */
public class SplashPresenter extends BasePresenter<ISplashUI> {

    /**
     * 启动图显示的时长
     */
    static final long SPLASH_MILLIS = 2000;

    /**
     * Goes through launchMain, which re-checks isUIDestroyed, because it runs SPLASH_MILLIS after
     * being posted, when the activity may already be gone.
     */
    private final Runnable mLaunchMainTask = new Runnable() {
        @Override
        public void run() {
            launchMain();
        }
    };

    public void requestSplashImage() {
        Call<ResponseList<String>> call = ServiceFactory.getAppService().getSplashImage();
        addCallToCache(call);
        call.enqueue(new HttpCallback<ResponseList<String>>() {
            @Override
            public void onResponse(ResponseList<String> body) {
                if (isUIDestroyed()) {
                    return;
                }
                // url stays null unless the reply succeeded and its list has a first element; for
                // example a successful but empty list leaves it null, so the main screen opens
                // immediately.
                String url = null;
                if (body != null && body.isRequestSuccess()) {
                    ArrayList<String> list = body.getData();
                    if (list != null && !list.isEmpty()) {
                        url = list.get(0);
                    }
                }
                if (StringUtils.isNullOrEmpty(url)) {
                    launchMain();
                } else {
                    getUI().showSplashImage(url);
                    // Removed with the other callbacks in onUIDestroy when the splash closes first.
                    mHandler.postDelayed(mLaunchMainTask, SPLASH_MILLIS);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isUIDestroyed()) {
                    launchMain();
                }
            }
        });
    }

    private void launchMain() {
        if (!isUIDestroyed()) {
            MainActivity.launch(getActivity());
            getUI().finishActivity();
        }
    }
}
