/*
 * Vertical list that calls a load-more listener when the user scrolls down to the last item. It
 * fixes its own LinearLayoutManager at construction and ignores later setLayoutManager calls. It
 * optionally adds a divider from XML attributes and installs a scroll listener. The isLoading flag
 * gates the callback: the listener sets it to true after firing, and the caller must reset it with
 * setIsLoading(false) once loading ends, or no further callbacks come.
 */
package com.dorvivia.library.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.dorvivia.library.app.App;
import com.lanlatra.lib.R;

public class RefreshableRecyclerView extends RecyclerView {
    /**
     * Read from the App instance once, when the class loads; it controls the scroll logging below.
     */
    private final static boolean DEBUG = App.getInstance().isDebug();
    private final static String TAG = "RefreshableRecyclerView";
    private LinearLayoutManager mLayoutManager;
    private OnPullUpToLoadingListener mListener;
    /**
     * Both default to zero, so no divider is added unless the XML gives a dividerSize above zero.
     */
    private int dividerColor = 0;
    private int dividerSize = 0;
    public boolean isLoading = false;

    public RefreshableRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public RefreshableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RefreshableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read only when the view is inflated from XML, and the TypedArray is
            // recycled afterwards.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RefreshableRecyclerView);
            dividerColor = ta.getColor(R.styleable.RefreshableRecyclerView_dividerColor, 0);
            dividerSize = ta.getDimensionPixelOffset(R.styleable.RefreshableRecyclerView_dividerSize, 0);
            ta.recycle();
        }

        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Calls super directly because this class's own setLayoutManager does nothing.
        super.setLayoutManager(mLayoutManager);
        setItemAnimator(new DefaultItemAnimator());
        if (dividerSize > 0) {
            addItemDecoration(new DividerDecoration(context, dividerColor, dividerSize));
        }
        addOnScrollListener(new RefreshOnScrollListener());
    }

    @Override
    @Deprecated
    public void setLayoutManager(LayoutManager layout) {

    }

    public boolean isLastItemVisible() {
        int visibleItemCount = getChildCount();
        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        int totalItemCount = mLayoutManager.getItemCount();
        // The last item counts as visible when the first visible position plus the number of
        // attached children equals the item count, e.g. first 10, 5 children and 15 items gives
        // true.
        return (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    public void setOnPullUpToLoadingListener(OnPullUpToLoadingListener listener) {
        mListener = listener;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    private class RefreshOnScrollListener extends OnScrollListener {
        /**
         * Recomputed on each scroll event; the fields only hold the latest values between calls.
         */
        int visibleItemCount;
        int firstVisibleItem;
        int totalItemCount;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State logging runs only when DEBUG is set, and unknown states print as INVALID
            // STATE.
            if (DEBUG) {
                String stateMeans = "INVALID STATE";
                if (newState == SCROLL_STATE_DRAGGING) {
                    stateMeans = "SCROLL_STATE_DRAGGING";
                } else if (newState == SCROLL_STATE_SETTLING) {
                    stateMeans = "SCROLL_STATE_SETTLING";
                } else if (newState == SCROLL_STATE_IDLE) {
                    stateMeans = "SCROLL_STATE_IDLE";
                }
                Log.i(TAG, "onScrollStateChanged:" + stateMeans);
            }
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = recyclerView.getChildCount();
            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            totalItemCount = mLayoutManager.getItemCount();

            final boolean isLastItemVisible =
                    (firstVisibleItem + visibleItemCount == totalItemCount);

            if (DEBUG) {
                Log.i("ScrollDebug", "visibleItemCount:" + visibleItemCount + ",firstVisibleItem:" + firstVisibleItem + ",totalItemCount:" + totalItemCount + ",isLastItemVisible:" + isLastItemVisible + ",dy:" + dy);
            }

            // Fires only on a downward scroll (dy > 0) with a non-empty list, the last item
            // visible, no load in progress and a listener set; e.g. scrolling up at the bottom
            // does nothing.
            if (dy > 0 && isLastItemVisible && totalItemCount != 0 && !isLoading && mListener != null) {
                mListener.onPullUpToLoading();
                // Blocks repeat calls from later scroll events until the caller calls
                // setIsLoading(false).
                isLoading = true;
            }
        }
    }

    /**
     * 上拉加载监听器
     */
    public interface OnPullUpToLoadingListener {
        void onPullUpToLoading();
    }
}
