/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.OpenClientUtil: offers the Baidu Maps
 * app by opening its download page.
 */
package com.baidu.mapapi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenClientUtil {

    /** Download page of the Baidu Maps app. */
    static final String DOWNLOAD_URL = "https://map.baidu.com/";

    public static void getLatestBaiduMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
