/*
 * Converts dp to pixels using App's display density.
 */
package com.dorvivia.library.utils.app;

import com.dorvivia.library.app.App;

/**
 * 像素转换
 */
public class PixelUtil {

    /**
     * dp转px，四舍五入，如密度3时 12dp -> 36px
     */
    public static int dip2px(float dp) {
        float density = App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel.
        return (int) (dp * density + 0.5f);
    }
}
