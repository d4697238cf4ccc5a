/*
 * Shows centered system toasts from either a string resource id or plain text; resource ids are
 * first resolved to text through the App instance, and empty text is dropped before any toast is
 * made.
 */
package com.dorvivia.library.toast;

import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

import com.dorvivia.library.app.App;
import com.dorvivia.library.utils.text.StringUtils;

/**
 * 显示Toast
 * <p/>
 * ToastUtils.toastShort(...)
 * ToastUtils.toastLong(...)
 */
public class ToastUtils {
    /**
     * These values are not passed to Android as milliseconds; they only choose between
     * Toast.LENGTH_SHORT and Toast.LENGTH_LONG.
     */
    public static final int LENGTH_SHORT = 3000;
    public static final int LENGTH_LONG = 5000;

    private static void toastSystem(@StringRes int resId, int duration) {
        toastSystem(App.getInstance().getString(resId), duration);
    }

    private static void toastSystem(String text, int duration) {
        // Text that StringUtils reports as null or empty shows nothing, including a resource
        // string that resolves to empty.
        if (StringUtils.isNullOrEmpty(text)) {
            return;
        }
        // Any duration other than LENGTH_LONG maps to the short toast, e.g. 4000 gives
        // Toast.LENGTH_SHORT.
        Toast toast = Toast.makeText(App.getInstance().getContext(), text, duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void toastShort(@StringRes int resId) {
        toastSystem(resId, LENGTH_SHORT);
    }

    public static void toastLong(@StringRes int resId) {
        toastSystem(resId, LENGTH_LONG);
    }

    public static void toastShort(String text) {
        toastSystem(text, LENGTH_SHORT);
    }

    public static void toastLong(String text) {
        toastSystem(text, LENGTH_LONG);
    }

}
