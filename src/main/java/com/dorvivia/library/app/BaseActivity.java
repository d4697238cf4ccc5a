/*
 * Base activity that sets the content view and injects views when getLayoutId gives a layout,
 * records pause, stop and destroy in three flags, and owns one wait dialog. The IUI status methods
 * read those flags, so a presenter can check whether this screen still exists before it updates
 * it. Flags turn on before the super call and off after it. The wait dialog is refused once the
 * activity is finishing or destroyed, and onDestroy dismisses it before the activity goes.
 */
package com.dorvivia.library.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorvivia.library.app.mvp.IUI;

import butterknife.ButterKnife;

/**
 * 所有界面的基类
 * <p/>
 * A subclass that returns a layout from getLayoutId gets it set as content view and its views
 * injected by ButterKnife in onCreate; a subclass that returns 0 sets its content itself.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, IUI {

    /**
     * Created on the first show and then reused; later calls only change its message and dismiss
     * listener.
     */
    private ProgressDialog mWaitDialog;
    /**
     * Set in onPause and cleared in onResume; isVisibleToUser returns its negation.
     */
    private boolean mPaused;
    private boolean mStopped;
    /**
     * Set in onDestroy and never cleared again.
     */
    private boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.inject(this);
        }
    }

    /**
     * 界面布局，0表示子类自己设置布局
     */
    @LayoutRes
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
    }

    @Override
    protected void onPause() {
        mPaused = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        mStopped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // dismissed before super.onDestroy.
        hideWaitDialog();
        super.onDestroy();
    }

    @Override
    public void showWaitDialog(DialogInterface.OnDismissListener listener) {
        // Shows the dialog with no message.
        showWaitDialog((String) null, listener);
    }

    @Override
    public void showWaitDialog(@StringRes int resId, DialogInterface.OnDismissListener listener) {
        showWaitDialog(getString(resId), listener);
    }

    /**
     * A null message shows the dialog without text. Nothing is shown once the activity is
     * finishing or destroyed.
     */
    @Override
    public void showWaitDialog(String msg, DialogInterface.OnDismissListener listener) {
        if (isFinishing() || isActivityDestroyed()) {
            return;
        }
        if (mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(this);
            mWaitDialog.setIndeterminate(true);
            // Touches outside do not dismiss it, but setCancelable is left at its default, so the
            // back key can still cancel it and run the dismiss listener.
            mWaitDialog.setCanceledOnTouchOutside(false);
        }
        mWaitDialog.setMessage(msg);
        // Replaces any earlier listener, so only the latest caller's listener runs on dismiss.
        mWaitDialog.setOnDismissListener(listener);
        // A call while the dialog is already showing only updates its text and listener.
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    @Override
    public void hideWaitDialog() {
        // Does nothing if no dialog was ever created or it is already dismissed.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * An activity is never a detached fragment.
     */
    @Override
    public boolean isFragmentDetached() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public boolean isActivityDestroyed() {
        return mDestroyed;
    }

    @Override
    public boolean isStopped() {
        return mStopped;
    }

    @Override
    public boolean isFragmentHidden() {
        return false;
    }

    @Override
    public boolean isVisibleToUser() {
        return !mPaused;
    }
}
