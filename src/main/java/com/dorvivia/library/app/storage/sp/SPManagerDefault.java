/*
 * Singleton wrapper over one private SharedPreferences file that stores longs and strings for the
 * app. Each call fetches the preferences again through the application context. Every write goes
 * through apply, so it returns before the value reaches disk, while later reads in the same
 * process already see the new value.
 */
package com.dorvivia.library.app.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvivia.library.app.App;

/**
 * 默认的SharedPreferences存储
 */
public class SPManagerDefault {

    private static final String SP_NAME = "sp_default";

    private SPManagerDefault() {
    }

    public static SPManagerDefault getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final SPManagerDefault INSTANCE = new SPManagerDefault();
    }

    private SharedPreferences getSharedPreferences() {
        return App.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key is absent.
     */
    public long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    /**
     * Removing a key that is not there leaves the file unchanged.
     */
    public void remove(String key) {
        getSharedPreferences().edit().remove(key).apply();
    }
}
