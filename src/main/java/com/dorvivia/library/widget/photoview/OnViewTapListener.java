/*
 * Callback for single taps on the view, given the tap's x and y.
 */
package com.dorvivia.library.widget.photoview;

import android.view.View;

/**
 * 图片单击监听器
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
