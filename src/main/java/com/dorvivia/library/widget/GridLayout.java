/*
 * Lays children out in a grid with a fixed number of columns. setAdapter replaces all children
 * with one view per position. onMeasure gives each child an exact cell width and a free height,
 * then adds up each row's tallest child. onLayout places children left to right and starts a new
 * row after each full one.
 */
package com.dorvivia.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatra.lib.R;

/**
 * 网格布局：子View由Adapter一次全部生成，按列数平分宽度逐行排列，行高取该行最高的子View
 * <p/>
 * The column count comes from the attribute lib_columnCount (default 3). A click on a cell is
 * reported with its position.
 */
public class GridLayout extends ViewGroup {

    private static final int COLUMN_COUNT_DEFAULT = 3;

    private int mColumnCount = COLUMN_COUNT_DEFAULT;
    private OnItemClickListener mOnItemClickListener;

    public GridLayout(Context context) {
        this(context, null);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lib_GridLayout);
            // Values below 1 become 1, so measure and layout never divide by zero.
            mColumnCount = Math.max(1, ta.getInt(R.styleable.lib_GridLayout_lib_columnCount, COLUMN_COUNT_DEFAULT));
            ta.recycle();
        }
    }

    /**
     * Removes the old cells and builds one cell per adapter position.
     */
    public void setAdapter(Adapter adapter) {
        // Old cells are removed even when the new adapter is null, which leaves the grid empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied to a final local so each listener keeps its own position.
            final int position = i;
            final View child = adapter.getView(this, i);
            // Replaces any click listener the adapter set on the view.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickListener(GridLayout.this, child, position);
                    }
                }
            });
            addView(child);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1000, padding 20 on each side and 3 columns give 960 / 3 = 320 per cell;
        // the remainder stays empty at the right.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / mColumnCount;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth), MeasureSpec.EXACTLY);
        // UNSPECIFIED lets each child take its natural height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes at its last column or at the last child, so a partial final row still
            // counts. With 7 children and 3 columns, rows close at 2, 5 and 6.
            if (i % mColumnCount == mColumnCount - 1 || i == count - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // The width is taken from the spec whatever its mode.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / mColumnCount;
        int top = getPaddingTop();
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int column = i % mColumnCount;
            int left = getPaddingLeft() + column * cellWidth;
            // Each child keeps its measured size at its cell's top-left, so a shorter child leaves
            // space below it in the row.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (column == mColumnCount - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    /**
     * 网格数据
     */
    public interface Adapter {
        int getCount();

        View getView(GridLayout parent, int position);
    }

    /**
     * 网格点击
     */
    public interface OnItemClickListener {
        void onItemClickListener(GridLayout parent, View view, int position);
    }
}
