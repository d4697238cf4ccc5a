package com.lanlatra.droid.app.storage.sp;

/**
 * 存放基于SharePreference存储的key.
 */
public class SPKeys {
    /**
     * 是否需要显示引导页
     */
    public static final String KEY_NEED_SHOW_GUIDE = "key_need_show_guide";
}
