/*
 * Callback that reports a scale factor and the focus point of the scaling.
 */
package com.dorvivia.library.widget.photoview;

/**
 * 缩放事件监听器
 */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
