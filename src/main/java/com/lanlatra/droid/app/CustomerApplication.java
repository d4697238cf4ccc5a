package com.lanlatra.droid.app;

import android.app.Application;

import com.dorvivia.library.app.LibraryConfig;

/**
 * 应用入口：在任何界面之前配置基础库
 */
public class CustomerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LibraryConfig.getInstance().setAppContext(this).config();
    }
}
