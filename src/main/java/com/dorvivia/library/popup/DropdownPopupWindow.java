/*
 * Builds a focusable dropdown popup around a given view, as wide as its parent or its content,
 * which closes on an outside touch and animates with the library's dropdown style.
 */
package com.dorvivia.library.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanlatra.lib.R;

public class DropdownPopupWindow extends PopupWindow {

    public DropdownPopupWindow(Context context, View contentView, boolean dropDownFull) {
        setContentView(contentView);
        if (dropDownFull) {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Colour 0x0 is fully transparent, so only the content view's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0x0));

        setAnimationStyle(R.style.PopupDropdown);
    }

}
