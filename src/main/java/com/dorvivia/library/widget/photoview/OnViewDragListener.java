/*
 * Callback that reports drag movement as dx and dy deltas.
 */
package com.dorvivia.library.widget.photoview;

/**
 * 图片拖动监听器
 */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
