/*
 * Callback for taps on the photo, given the view and the tap's x and y.
 */
package com.dorvivia.library.widget.photoview;

import android.widget.ImageView;

/**
 * 图片点击监听器
 */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
