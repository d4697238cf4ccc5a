/*
 * Callback for taps outside the photo, given the ImageView that was tapped.
 */
package com.dorvivia.library.widget.photoview;

import android.widget.ImageView;

/**
 * 图片之外点击监听器
 */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
