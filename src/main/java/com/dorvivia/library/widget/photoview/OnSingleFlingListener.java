package com.dorvivia.library.widget.photoview;

import android.view.MotionEvent;

/**
 * Callback for a fling gesture on the view.
 */
public interface OnSingleFlingListener {
    /**
     * Same parameters as GestureDetector's onFling; the boolean is handed back to the caller.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
