/*
 * Callback that receives a RectF describing the photo's changed matrix coordinates.
 */
package com.dorvivia.library.widget.photoview;

import android.graphics.RectF;

/**
 * 图片矩阵坐标变化监听器
 */
public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
