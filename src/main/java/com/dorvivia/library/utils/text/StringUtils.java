/*
 * Static string helpers: a null-or-empty test, a mobile number regex check, two-decimal money
 * formatting, and copying text to the clipboard through App's context.
 */
package com.dorvivia.library.utils.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dorvivia.library.app.App;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 是否是手机号
     */
    public static boolean isMobile(String text) {
        // Surrounding whitespace is trimmed before matching, but any inner space or extra prefix
        // makes it fail.
        return text != null && MOBILE_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * 金额保留两位小数，四舍五入，如 12.5 -> "12.50"
     */
    public static String getFormatMoney(double money) {
        // Going through String.valueOf keeps the decimal as printed, so 2.675 rounds to 2.68
        // instead of the 2.67 that new BigDecimal(2.675) would give.
        return new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyTextToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) App.getInstance().getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // A null text is copied as empty, and the clip has no label.
            manager.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }
}
