/*
 * Stand-in for the SwipeMenuListView library's com.baoyz.swipemenulistview.SwipeMenuItem: one
 * button of a row's menu (background, width, icon; the title size and colour are kept for a title,
 * which this app's items don't have).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    Drawable mBackground;
    int mWidth;
    int mIcon;
    int mTitleSize;
    int mTitleColor;

    /** The context is not needed by the stand-in. */
    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    /** Width of the button in pixels. */
    public void setWidth(int width) {
        mWidth = width;
    }

    /** Drawable resource of the button's icon. */
    public void setIcon(int icon) {
        mIcon = icon;
    }

    /** Title text size in sp. */
    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }
}
