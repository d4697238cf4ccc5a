package com.dorvivia.library.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 系统bug修复
 */
public class BugFixedUtils {

    /**
     * InputMethodManager keeps the last focused views, and through them the destroyed activity.
     * Clears those of its fields that still point at a view of the given context. Fields that
     * cannot be read on this system are skipped.
     */
    public static void fixInputMethodManagerMemoryLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        for (String fieldName : fieldNames) {
            try {
                Field field = imm.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // not present or not accessible on this system
            }
        }
    }
}
