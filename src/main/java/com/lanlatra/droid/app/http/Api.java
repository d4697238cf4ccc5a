/*
 * Holds server addresses and request key names. getApiUrl() picks the base URL each time it is
 * called, while the page URLs and the hotline are fixed when the class is loaded.
 */
package com.lanlatra.droid.app.http;

import com.dorvivia.library.app.App;
import com.lanlatra.droid.app.appconfig.AppConfigManager;

public class Api {

    private static final String TEST_API_URL = "http://test.freight-app.example/";
    private static final String DEBUG_API_URL = "http://203.0.113.10:8080/api/";
    private static final String RELEASE_API_URL = "https://app.freight-app.example/";

    /**
     * These four page URLs are always built from the release host, even in debug mode where
     * getApiUrl() differs.
     */
    public static final String URL_ABOUT_US = RELEASE_API_URL + "public/about";
    public static final String URL_CONTRACT = RELEASE_API_URL + "public/order/contract";
    public static final String URL_REGISTER_PROTOCOL = RELEASE_API_URL + "u/help/register";//注册协议
    public static final String URL_DEPOSIT_PROTOCOL = RELEASE_API_URL + "u/help/deposit";//保证金协议

    /**
     * Read once from the AppConfigManager singleton during class initialization; later config
     * updates do not change this value.
     */
    public static final String CUSTOMER_PHONE = AppConfigManager.getInstance().getHotLine();


    public static final String PARAM_TOKEN = "Authorization";
    public static final String PARAM_UID = "userId";

    public static String getApiUrl() {
        // In debug builds a system property can override the debug URL, which is used when the
        // property is unset; non-debug builds use the release host.
        return App.getInstance().isDebug() ? System.getProperty("truckmaster.api.url", DEBUG_API_URL) : RELEASE_API_URL;
    }

    public static String getMessageActivityUrl() {
        return "http://www.baidu.com/";
    }

}
