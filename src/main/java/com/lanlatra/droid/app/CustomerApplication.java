/*
 * Starts the shared singletons in a fixed order after super.onCreate. The library configuration,
 * given the application context, comes first, followed by the user, app config and push managers.
 */
package com.lanlatra.droid.app;

import android.app.Application;

import com.dorvivia.library.app.LibraryConfig;
import com.lanlatra.droid.app.appconfig.AppConfigManager;
import com.lanlatra.droid.push.PushManager;
import com.lanlatra.droid.user.UserManager;

/**
 * 应用入口：在任何界面之前配置基础库，读出保存的用户，请求全局配置，初始化推送。
 * 图片加载器在第一次显示图片时用应用的 context 初始化（CoreImageLoader）。
 */
public class CustomerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // debug 版：接口指向 Api 的调试地址（可由 truckmaster.api.url 改写）
        LibraryConfig.getInstance().setAppContext(this).setDebug(true).config();
        UserManager.getInstance().init();
        // 界面上用到的客服电话、预约天数等先用保存的配置，取到新配置后替换
        AppConfigManager.getInstance().requestAppConfig();
        // 推送：已登录时同时设置别名和标签
        PushManager.getInstance().init();
    }
}
