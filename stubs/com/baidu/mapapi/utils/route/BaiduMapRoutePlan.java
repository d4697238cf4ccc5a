/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.route.BaiduMapRoutePlan: hands a driving
 * route to the Baidu Maps app through its baidumap:// link, and throws when no installed app
 * handles that link.
 */
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {

    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        if (option == null || option.mStartPoint == null || option.mEndPoint == null) {
            throw new IllegalArgumentException("start and end points are required");
        }
        Uri uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction")
                .appendQueryParameter("origin", point(option.mStartName,
                        option.mStartPoint.latitude, option.mStartPoint.longitude))
                .appendQueryParameter("destination", point(option.mEndName,
                        option.mEndPoint.latitude, option.mEndPoint.longitude))
                .appendQueryParameter("mode", "driving")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            throw new ActivityNotFoundException("the Baidu Maps app is not installed");
        }
        context.startActivity(intent);
        return true;
    }

    private static String point(String name, double latitude, double longitude) {
        String latlng = "latlng:" + latitude + "," + longitude;
        return name == null ? latlng : latlng + "|name:" + name;
    }
}
