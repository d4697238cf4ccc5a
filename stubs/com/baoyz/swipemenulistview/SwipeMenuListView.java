/*
 * Stand-in for the SwipeMenuListView library's com.baoyz.swipemenulistview.SwipeMenuListView: a
 * ListView whose rows open a menu when swiped sideways. With a menu creator set, each row is
 * wrapped in a frame holding the row and its menu (built by the creator for each new row view);
 * a horizontal swipe in the set direction opens the row's menu (its buttons show at the far side
 * and the row slides over), a swipe back or a touch on another row closes it, and a tap on a
 * button reports (data position, menu, button index) to the menu item click listener and closes
 * the menu. Without a creator it is a plain list. The app's callers use it as the base library's
 * pull-up RefreshableListView (setOnPullUpRefreshListener, FooterManager), so it extends that.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.dorvivia.library.widget.RefreshableListView;

public class SwipeMenuListView extends RefreshableListView {

    /** Swiping to the left opens a menu at the right end of the row. */
    public static final int DIRECTION_LEFT = 1;
    /** Swiping to the right opens a menu at the left end of the row. */
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        /** position: the row's position in the adapter; index: the button's index in the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mDirection = DIRECTION_LEFT;
    private final int mTouchSlop;

    private float mDownX;
    private float mDownY;
    /** List position (headers counted) of the row under the touch. */
    private int mTouchPosition = INVALID_POSITION;
    private boolean mSwiping;
    /** Adapter position of the row whose menu is open. */
    private int mOpenPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** DIRECTION_LEFT (the default) or DIRECTION_RIGHT. */
    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMenuCreator == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
                View row = rowAt(mTouchPosition);
                if (mOpenPosition != INVALID_POSITION
                        && !(row instanceof MenuLayout && ((MenuLayout) row).mPosition == mOpenPosition)) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mSwiping && mTouchPosition != INVALID_POSITION
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    // the list forgets the tap or scroll it had started
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    mSwiping = false;
                    float dx = ev.getX() - mDownX;
                    boolean towardsMenu = mDirection == DIRECTION_LEFT ? dx < 0 : dx > 0;
                    View swiped = rowAt(mTouchPosition);
                    closeMenu();
                    if (towardsMenu && swiped instanceof MenuLayout) {
                        ((MenuLayout) swiped).setOpen(true);
                        mOpenPosition = ((MenuLayout) swiped).mPosition;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mSwiping = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private View rowAt(int listPosition) {
        if (listPosition == INVALID_POSITION) {
            return null;
        }
        return getChildAt(listPosition - getFirstVisiblePosition());
    }

    private void closeMenu() {
        mOpenPosition = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuLayout) {
                ((MenuLayout) child).setOpen(false);
            }
        }
    }

    private void onMenuItemClick(MenuLayout layout, int index) {
        int position = layout.mPosition;
        closeMenu();
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onMenuItemClick(position, layout.mMenu, index);
        }
    }

    /** A row with its menu: the menu shows at one end while open, and the row slides aside. */
    private final class MenuLayout extends FrameLayout {
        final View mContent;
        final SwipeMenu mMenu;
        final LinearLayout mMenuView;
        int mPosition;
        private int mMenuWidth;

        MenuLayout(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            mContent = content;
            mMenu = menu;
            mMenuView = new LinearLayout(getContext());
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            int index = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                mMenuView.addView(createItemView(item, index++),
                        new LinearLayout.LayoutParams(item.mWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                mMenuWidth += item.mWidth;
            }
            addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(mMenuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    mDirection == DIRECTION_LEFT ? Gravity.END : Gravity.START));
            setOpen(false);
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            view.setBackground(item.mBackground);
            if (item.mIcon != 0) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(item.mIcon);
                view.addView(icon);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(MenuLayout.this, index);
                }
            });
            return view;
        }

        void setOpen(boolean open) {
            mMenuView.setVisibility(open ? VISIBLE : GONE);
            float shift = mDirection == DIRECTION_LEFT ? -mMenuWidth : mMenuWidth;
            mContent.setTranslationX(open ? shift : 0);
        }
    }

    /** Wraps each row of the app's adapter with its menu while a menu creator is set. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mMenuCreator == null) {
                return mAdapter.getView(position,
                        convertView instanceof MenuLayout ? null : convertView, parent);
            }
            MenuLayout layout = convertView instanceof MenuLayout ? (MenuLayout) convertView : null;
            View content = mAdapter.getView(position, layout == null ? null : layout.mContent, parent);
            if (layout == null || layout.mContent != content) {
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                SwipeMenu menu = new SwipeMenu(getContext(), mAdapter.getItemViewType(position));
                mMenuCreator.create(menu);
                layout = new MenuLayout(content, menu);
            }
            layout.mPosition = position;
            layout.setOpen(position == mOpenPosition);
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
