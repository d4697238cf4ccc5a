/*
 * Process-wide access point for app-level services. A lazily created singleton reads the context
 * and debug flag from LibraryConfig and derives resources, the inflater, strings and the
 * distribution channel from them. LibraryConfig must have an app context set before any
 * context-based getter here is called.
 */
package com.dorvivia.library.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;

import com.dorvivia.library.utils.app.PackageUtils;
import com.dorvivia.library.utils.text.StringUtils;

/**
 * App
 */
public class App {

    private String mChannel;
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread whichever thread
     * first creates the singleton.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private App() {
    }

    public static App getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final App INSTANCE = new App();
    }

    /**
     * 是否是debug状态，默认true。
     */
    public boolean isDebug() {
        return LibraryConfig.getInstance().isDebug();
    }

    public Context getContext() {
        return LibraryConfig.getInstance().getAppContext();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public LayoutInflater getLayoutInflater() {
        return (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }
    /**
     * 获取渠道名称
     * 1. debug版，返回debug
     * 2. release版，返回META-INF中的渠道
     * 3. 获取失败，返回360
     */
    public String getChannel() {
        // Computed once and cached: debug builds get "debug", otherwise the META-INF channel,
        // falling back to "360" when that is null or empty; later debug-flag changes do not alter
        // the cached value.
        if (mChannel == null) {
            if (isDebug()) {
                mChannel = "debug";
            } else {
                mChannel = PackageUtils.getMetaInfChannel(getContext());
                if (StringUtils.isNullOrEmpty(mChannel)) {
                    mChannel = "360";
                }
            }
        }
        return mChannel;
    }


}
