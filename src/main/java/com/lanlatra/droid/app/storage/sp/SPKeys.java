package com.lanlatra.droid.app.storage.sp;

/**
 * 存放基于SharePreference存储的key.
 */
public class SPKeys {
    /**
     * 是否需要显示引导页
     */
    public static final String KEY_NEED_SHOW_GUIDE = "key_need_show_guide";
    /**
     * 当前用户（User 的 JSON）
     */
    public static final String KEY_USER = "key_user";
    /**
     * 全局配置（AppConfigBean 列表的 JSON）
     */
    public static final String KEY_APP_CONFIG = "key_app_config";
}
