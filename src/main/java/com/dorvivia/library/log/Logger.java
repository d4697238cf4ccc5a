/*
 * Passes info and error messages to android.util.Log only while LibraryConfig reports debug mode;
 * otherwise each call does nothing.
 */
package com.dorvivia.library.log;

import android.util.Log;

import com.dorvivia.library.app.LibraryConfig;

/**
 * 日志工具，只在debug状态下输出
 */
public class Logger {

    private static final String TAG_DEFAULT = "Logger";

    public static void i(String tag, String msg) {
        if (LibraryConfig.getInstance().isDebug()) {
            // A null message is logged as the text null.
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs under the default tag.
     */
    public static void e(String msg) {
        if (LibraryConfig.getInstance().isDebug()) {
            Log.e(TAG_DEFAULT, String.valueOf(msg));
        }
    }
}
