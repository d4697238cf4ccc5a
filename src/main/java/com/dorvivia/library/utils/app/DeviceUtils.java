/*
 * Static helpers. One opens the dialer with a number filled in. Others read display width, height
 * and density from the context's resources. The rest compare the running SDK level with three
 * releases.
 */
package com.dorvivia.library.utils.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * 设备相关
 */
public class DeviceUtils {

    /**
     * 打开拨号界面，号码已填好，不直接拨出
     */
    public static void callPhone(Context context, String phone) {
        if (context == null || phone == null) {
            return;
        }
        // ACTION_DIAL only fills in the number and needs no call permission; NEW_TASK lets a
        // context that is not an activity start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static boolean hasHoneycomb() {
        // Each check is true on that release and on every later one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasKITKAT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLOLLIPOP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
