/*
 * Holds one Gson with default settings for all callers. The private holder class is initialized on
 * the first getInstance call, which creates the only instance.
 */
package com.dorvivia.library.thirdplatform.gson;

import com.google.gson.Gson;

/**
 * Gson实例管理
 */
public class GsonManager {

    private final Gson mGsonDefault = new Gson();

    private GsonManager() {
    }

    public static GsonManager getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final GsonManager INSTANCE = new GsonManager();
    }

    /**
     * 默认配置的Gson，线程安全，可共用
     */
    public Gson getGsonDefault() {
        return mGsonDefault;
    }
}
