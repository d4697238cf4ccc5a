/*
 * Routes every touch through a GestureDetector first. onDown claims the gesture so the detector
 * keeps receiving it, and onSingleTapUp hands the tap point to onTap. onTap asks getDisplayRect
 * where the drawable sits on screen, converts the point into fractions of that rectangle, then
 * calls the listener.
 */
package com.dorvivia.library.widget.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 查看图片的ImageView：单击图片时通过OnPhotoTapListener报告点击位置
 * <p/>
 * The position is given as fractions of the shown drawable, 0 to 1 from its left and top edges.
 * Taps outside the drawable are not reported. There is no zooming.
 */
public class PhotoView extends ImageView {

    private OnPhotoTapListener mPhotoTapListener;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent consume the down event, so the rest of the
                // gesture reaches this view and a tap can be detected.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private boolean onTap(float x, float y) {
        RectF rect = getDisplayRect();
        if (mPhotoTapListener == null || rect == null || !rect.contains(x, y)) {
            return false;
        }
        // Example: a rectangle starting at x 100 and 400 wide, with a tap at x 300, gives 0.5.
        float xResult = (x - rect.left) / rect.width();
        float yResult = (y - rect.top) / rect.height();
        mPhotoTapListener.onPhotoTap(this, xResult, yResult);
        return true;
    }

    /**
     * Where the drawable is drawn inside this view, or null without a sized drawable.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getBounds().isEmpty()) {
            return null;
        }
        RectF rect = new RectF(drawable.getBounds());
        // The image matrix places the drawable's bounds according to the scale type but leaves out
        // padding, which the next line adds so the rectangle matches touch coordinates.
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
