/*
 * Switches an activity's window between fullscreen and normal by setting or clearing
 * FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS together, doing nothing for a null or finishing
 * activity.
 */
package com.dorvivia.library.utils.app;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Activity.
 */
public class ActivityUtils {

    /**
     * 设置全屏
     */
    public static void setFullScreen(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // The flag change only takes effect once the attributes are passed back through
            // setAttributes.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 不设置全屏
     */
    public static void setNotFullScreen(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Clearing with a negated mask leaves every other window flag as it was.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
