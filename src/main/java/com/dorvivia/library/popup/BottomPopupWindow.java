package com.dorvivia.library.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 从屏幕底部弹出的PopupWindow，全屏宽，高度随内容
 * <p/>
 * With setNeedTranslucent(true) the activity's window is dimmed while the popup shows. A touch
 * outside or the back key dismisses it.
 */
public class BottomPopupWindow extends PopupWindow {

    /**
     * Alpha of the activity window while a translucent popup shows.
     */
    private static final float TRANSLUCENT_ALPHA = 0.5f;

    private Activity mActivity;
    private boolean mNeedTranslucent = true;
    private OnDismissListener mOnDismissListener;

    public BottomPopupWindow(Activity activity, View contentView) {
        super(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0));
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * 弹出时背景是否变暗，默认true
     */
    public void setNeedTranslucent(boolean needTranslucent) {
        mNeedTranslucent = needTranslucent;
    }

    /**
     * Shows the popup at the bottom of the window that holds parent.
     */
    public void show(View parent) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mNeedTranslucent) {
            setWindowAlpha(TRANSLUCENT_ALPHA);
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Runs after the window's dimming is undone.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    private void setWindowAlpha(float alpha) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
