/*
 * Maps a wanted display width to a map zoom level from 1 to 20. It divides that width by the
 * screen width from getScreenWidthWithCM and returns the level of the first threshold band the
 * ratio reaches.
 */
package com.lanlatra.droid.main;

import com.dorvivia.library.app.App;
import com.dorvivia.library.utils.app.DeviceUtils;

public class Utils {
    private static float getScreenWidthWithCM() {
        float dpi = DeviceUtils.getDensityDpi(App.getInstance().getContext());
        int screenWidth = DeviceUtils.getScreenWidth(App.getInstance().getContext());
        // The pixel width is divided by dpi / 1.796. Both values are read from the app-wide
        // context on every call.
        float dpm = dpi / 1.796f;
        return screenWidth / dpm;
    }

    public static int getMapLevel(float showWidthInCm) {
        // Larger ratios give lower levels. A ratio of 300 first passes the >= 200 test and returns
        // 6, 0.3 returns 16, and anything below 0.02 returns 20. A NaN ratio fails every test and
        // also returns 20.
        float level = showWidthInCm / getScreenWidthWithCM();

        if (level >= 10000) {
            return 1;
        } else if (level >= 5000) {
            return 2;
        } else if (level >= 2000) {
            return 3;
        } else if (level >= 1000) {
            return 4;
        } else if (level >= 500) {
            return 5;
        } else if (level >= 200) {
            return 6;
        } else if (level >= 100) {
            return 7;
        } else if (level >= 50) {
            return 8;
        } else if (level >= 25) {
            return 9;
        } else if (level >= 20) {
            return 10;
        } else if (level >= 10) {
            return 11;
        } else if (level >= 5) {
            return 12;
        } else if (level >= 2) {
            return 13;
        } else if (level >= 1) {
            return 14;
        } else if (level >= 0.5f) {
            return 15;
        } else if (level >= 0.2f) {
            return 16;
        } else if (level >= 0.1f) {
            return 17;
        } else if (level >= 0.05f) {
            return 18;
        } else if (level >= 0.02f) {
            return 19;
        } else {
            return 20;
        }
    }
}
