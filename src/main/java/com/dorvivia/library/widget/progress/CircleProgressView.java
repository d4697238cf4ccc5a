/*
 * Each setter stores its value and invalidates. onDraw recomputes the ring's geometry every time
 * from the current size and padding, then draws the background circle and, over it, the progress
 * arc with the same paint. Values are stored as given and only limited while drawing.
 */
package com.dorvivia.library.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanlatra.lib.R;

/**
 * 圆环进度：整圈用背景色画，progress/max 的部分从12点钟方向顺时针用橙色画
 */
public class CircleProgressView extends View {

    private static final int STROKE_WIDTH_DP = 8;

    private int mMax = 100;
    private int mProgress;
    private int mBgColor;
    private int mProgressColor;
    /**
     * Shared by both arcs; onDraw sets the colour before each one, so the background must be drawn
     * first.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgColor = ContextCompat.getColor(context, R.color.color_line);
        mProgressColor = ContextCompat.getColor(context, R.color.color_orange);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH_DP,
                getResources().getDisplayMetrics()));
    }

    /**
     * A max of 0 or less draws no progress.
     */
    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setBgColor(int color) {
        mBgColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2f;
        // Largest centred square inside the padding: a 300 × 200 view without padding gives size
        // 200 and left = (300 - 200) / 2 = 50.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Inset by half the stroke because a stroke is centred on the oval's edge; without the
        // inset, the outer half could be cut off at the view's edges.
        mOval.set(left + half, top + half, left + size - half, top + size - half);

        mPaint.setColor(mBgColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        if (mMax > 0 && mProgress > 0) {
            // Progress above max draws a full ring; 25 of 100 sweeps 90 degrees.
            float sweep = 360f * Math.min(mProgress, mMax) / mMax;
            mPaint.setColor(mProgressColor);
            // Android measures angles from 3 o'clock, going clockwise, so -90 starts at 12
            // o'clock.
            canvas.drawArc(mOval, -90, sweep, false, mPaint);
        }
    }
}
