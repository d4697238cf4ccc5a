/*
 * Keeps a row of equally wide text tabs in step with a ViewPager. setViewPager registers the inner
 * PageListener and rebuilds the tabs from the adapter. After that, the pager's callbacks write
 * mCurrentPosition and mCurrentPositionOffset, which onDraw uses to place the bar and
 * updateTabStyles uses to colour the text. Each event is then forwarded to the delegate. A tab
 * click only calls setCurrentItem, and the change comes back through the same listener.
 */
package com.dorvivia.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatra.lib.R;

/**
 * ViewPager的标签栏：每页一个标签，文字取自PagerAdapter的getPageTitle，标签平分宽度
 * <p/>
 * A click on a tab selects its page. The selected tab is drawn in orange with an indicator line
 * under it; the pager's page changes are passed on to the listener set with
 * setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_SIZE_SP = 15;
    private static final int INDICATOR_HEIGHT_DP = 2;

    /**
     * Only child of the scroll view. Tab i is child i, the index that onDraw and updateTabStyles
     * use to find a page's tab.
     */
    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    /**
     * A single instance, so setViewPager can remove it before adding it; setting the same pager
     * twice leaves one registration.
     */
    private final PageListener mPageListener = new PageListener();
    /**
     * Page the indicator starts from. It is the pager's current item after a rebuild or selection,
     * or the position passed to onPageScrolled during a swipe.
     */
    private int mCurrentPosition;
    private float mCurrentPositionOffset;
    private Paint mIndicatorPaint;
    private int mIndicatorHeight;
    private int mSelectedColor;
    private int mTextColor;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the tab container to the view's width when its content is narrower, so the
        // weighted tabs split the full width.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);

        mSelectedColor = ContextCompat.getColor(context, R.color.color_orange);
        mTextColor = ContextCompat.getColor(context, R.color.color_text_title);
        // Example: 2 dp at density 3.0 is 6 px. The cast drops any fraction, so 2 dp at density
        // 1.33 gives 2 px.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INDICATOR_HEIGHT_DP,
                getResources().getDisplayMetrics());
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(mSelectedColor);
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set before.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(mPageListener);
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    /**
     * Rebuilds every tab in page order, then puts the indicator fully under the pager's current
     * item. With an adapter count of 0 the container stays empty and onDraw draws nothing.
     */
    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentPositionOffset = 0f;
        updateTabStyles();
    }

    /**
     * position is final so the click listener can capture it. Inserting at that index while
     * looping from 0 keeps the child index equal to the page index.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes no strip state itself; the pager reports the new page to mPageListener,
                // which recolours the tabs.
                mPager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives each tab an equal share: three tabs in 900 px get 300 px
        // each.
        mTabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        int count = mTabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentPosition ? mSelectedColor : mTextColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // Skips drawing in the layout editor, with no tabs, or when the position has no tab, so
        // getChildAt below never returns null.
        if (isInEditMode() || count == 0 || mCurrentPosition >= count) {
            return;
        }
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // While scrolling, the line moves toward the next tab by the scrolled fraction.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < count - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // Example: offset 0.25, with the current tab's left at 0 and the next tab's at 300,
            // gives a left edge of 0.25 × 300 + 0.75 × 0 = 75; the right edge moves the same way.
            left = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * left;
            right = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * right;
        }
        int height = getHeight();
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called for each frame of a swipe and only redraws the bar; the text colour waits for
            // onPageSelected.
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            // Clearing the offset snaps the bar under the selected tab until the next
            // onPageScrolled.
            mCurrentPositionOffset = 0f;
            updateTabStyles();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
