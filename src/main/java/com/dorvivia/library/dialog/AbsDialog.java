/*
 * Sets up the window shared by the dialogs in this package: the constructor applies the library's
 * dialog style, and onCreate then resizes the window. Subclasses must call super.onCreate before
 * setContentView.
 */
package com.dorvivia.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lanlatra.lib.R;

/**
 * 对话框基类：无标题、透明背景，宽度为屏幕的85%
 * <p/>
 * Subclasses set their content view in onCreate after calling super.
 */
public abstract class AbsDialog extends Dialog {

    private static final float WIDTH_RATIO = 0.85f;

    public AbsDialog(Context context) {
        super(context, R.style.lib_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Example: a display 1080 pixels wide gives 918 pixels, and the cast drops any
            // fraction; the height wraps the content view.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
