/*
 * Holds library-wide settings in a lazily created singleton whose setters return this for
 * chaining. Call config() after setDebug so the Universal Image Loader logging switch picks up the
 * final flag.
 */
package com.dorvivia.library.app;

import android.content.Context;

import com.nostra13.universalimageloader.utils.L;

/**
 * 工具类配置
 */
public class LibraryConfig {

    private Context mAppContext;
    /**
     * Defaults to true, so debug behaviour stays on until setDebug(false) is called.
     */
    private boolean isDebug = true;

    private LibraryConfig() {
    }

    public static LibraryConfig getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final LibraryConfig INSTANCE = new LibraryConfig();
    }

    /**
     * 是否是debug状态，默认true。
     */
    public boolean isDebug() {
        return isDebug;
    }

    public LibraryConfig setDebug(boolean debug) {
        this.isDebug = debug;
        return this;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public LibraryConfig setAppContext(Context context) {
        mAppContext = context;
        return this;
    }

    public LibraryConfig config() {
        L.writeLogs(isDebug);
        return this;
    }
}
