/*
 * The map behind every getter is built in one of two ways: by saveConfig after a successful
 * requestAppConfig, or lazily by getConfig from the JSON that saveConfig stored. Both paths run
 * the list through toMap and are synchronized on the instance, so a save and a first load do not
 * interleave. getString turns a missing key or a null value into an empty string, and the numeric
 * getters parse that string, falling back to 0.
 */
package com.lanlatra.droid.app.appconfig;

import com.dorvivia.library.app.App;
import com.dorvivia.library.app.storage.sp.SPManagerDefault;
import com.dorvivia.library.thirdplatform.gson.GsonManager;
import com.dorvivia.library.utils.text.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lanlatra.droid.app.http.ServiceFactory;
import com.lanlatra.droid.app.http.callback.HttpCallback;
import com.lanlatra.droid.app.storage.sp.SPKeys;
import com.lanlatra.droid.bean.response.ResponseList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 全局配置（public/config 返回的键值列表）。最近一次取到的配置保存在本地，下次启动时先用它；
 * 没有取到过的项返回默认值（空字符串或 0）。
 */
public class AppConfigManager {

    private static final String KEY_HOT_LINE = "hot_line";
    private static final String KEY_DEPOSIT_AMOUNT = "deposit_amount";
    private static final String KEY_UNIT_PRICE = "unit_price";
    private static final String KEY_APPOINTMENT_DAY = "appointment_day";
    private static final String KEY_USER_ORDER_PERCENT = "user_order_percent";
    private static final String KEY_USER_QRCODE_URL = "user_qrcode_url";

    /**
     * Null until the first read or save; afterwards it is replaced whole and never changed in
     * place.
     */
    private Map<String, String> mConfig;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return Singleton.INSTANCE;
    }

    private static final class Singleton {
        private static final AppConfigManager INSTANCE = new AppConfigManager();
    }

    /**
     * 请求全局配置，取到后替换并保存
     */
    public void requestAppConfig() {
        Call<ResponseList<AppConfigBean>> call = ServiceFactory.getAppService().requestAppConfig();
        call.enqueue(new HttpCallback<ResponseList<AppConfigBean>>() {
            @Override
            public void onResponse(ResponseList<AppConfigBean> response) {
                // An unsuccessful or empty response, like a failure, keeps the current values.
                if (response != null && response.isRequestSuccess() && response.getData() != null) {
                    saveConfig(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * 客服电话
     */
    public String getHotLine() {
        return getString(KEY_HOT_LINE);
    }

    /**
     * 保证金金额（元），例如 "500"
     */
    public String getDepositAmount() {
        return getString(KEY_DEPOSIT_AMOUNT);
    }

    /**
     * 每公里运费单价（元）
     */
    public float getUnitPrice() {
        return getFloat(KEY_UNIT_PRICE);
    }

    /**
     * 至少提前预约的天数
     */
    public int getAppointmentDay() {
        // The cast drops the fraction: "3.9" gives 3.
        return (int) getFloat(KEY_APPOINTMENT_DAY);
    }

    /**
     * 预付款比例，配置 30 返回 0.3
     */
    public float getUserOrderPercent() {
        return getFloat(KEY_USER_ORDER_PERCENT) / 100f;
    }

    /**
     * 预付款百分数，配置 30 返回 30
     */
    public int getUserOrderPercentInt() {
        return (int) getFloat(KEY_USER_ORDER_PERCENT);
    }

    /**
     * 邀请好友的二维码图片地址
     */
    public String getUserQRCodeUrl() {
        return getString(KEY_USER_QRCODE_URL);
    }

    /**
     * The map is replaced before the JSON is written, so later reads see the new values at once.
     * The list is stored as received, and the next launch rebuilds the map from it through toMap.
     */
    private synchronized void saveConfig(ArrayList<AppConfigBean> list) {
        mConfig = toMap(list);
        SPManagerDefault.getInstance().putString(SPKeys.KEY_APP_CONFIG,
                GsonManager.getInstance().getGsonDefault().toJson(list));
    }

    /**
     * The stored config is read on first use. Api.CUSTOMER_PHONE reads the hot line while its class
     * initialises, which may be before the application context is set: then nothing is read yet.
     */
    private synchronized Map<String, String> getConfig() {
        if (mConfig == null) {
            if (App.getInstance().getContext() == null) {
                // The empty map is not cached, so a later call, once the context exists, still
                // reads the stored config.
                return new HashMap<>();
            }
            List<AppConfigBean> list = null;
            String json = SPManagerDefault.getInstance().getString(SPKeys.KEY_APP_CONFIG, null);
            if (!StringUtils.isNullOrEmpty(json)) {
                list = GsonManager.getInstance().getGsonDefault()
                        .fromJson(json, new TypeToken<List<AppConfigBean>>() {
                        }.getType());
            }
            // With nothing stored, toMap(null) yields an empty map that is cached, so every value
            // stays at its default until saveConfig runs.
            mConfig = toMap(list);
        }
        return mConfig;
    }

    /**
     * Skips null entries and null keys but keeps null values, which getString reports as an empty
     * string. For a duplicate key, the last entry wins.
     */
    private static Map<String, String> toMap(List<AppConfigBean> list) {
        Map<String, String> config = new HashMap<>();
        if (list != null) {
            for (AppConfigBean bean : list) {
                if (bean != null && bean.getKey() != null) {
                    config.put(bean.getKey(), bean.getValue());
                }
            }
        }
        return config;
    }

    private String getString(String key) {
        String value = getConfig().get(key);
        return value == null ? "" : value;
    }

    private float getFloat(String key) {
        try {
            // getString never returns null, so only a NumberFormatException can arise; an empty or
            // non-numeric value such as "abc" gives 0.
            return Float.parseFloat(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
