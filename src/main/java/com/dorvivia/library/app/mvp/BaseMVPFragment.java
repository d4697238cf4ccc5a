/*
 * Fragment counterpart of BaseMVPActivity that is also its own IUI: it keeps its own detach,
 * pause, stop and visibility flags and forwards each lifecycle step to the presenter. The
 * presenter is joined to the host cast to BaseActivity, while the wait dialog and finishing are
 * passed to the host activity. Status methods answer from the flags, except isActivityDestroyed,
 * which asks the host, and isFragmentHidden, which asks the fragment.
 */
package com.dorvivia.library.app.mvp;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivia.library.app.BaseActivity;

/**
 * MVP Fragment基类，宿主必须是BaseActivity
 * <p/>
 * The presenter is created and joined in onCreate and follows the fragment's lifecycle. The root
 * view is built once by onCreateViewExecute and kept; onAfterCreateViewExecuteEveryTimes runs each
 * time the view is handed to the host.
 */
public abstract class BaseMVPFragment<P extends BasePresenter> extends Fragment implements View.OnClickListener, IUI {

    /**
     * Private here, unlike the activity's protected field; subclasses reach it through
     * getPresenter.
     */
    private P mPresenter;
    private View mRootView;
    /**
     * Starts true, so isFragmentDetached reports detached until onAttach runs, and again after
     * onDetach.
     */
    private boolean mDetached = true;
    private boolean mPaused;
    private boolean mStopped;
    /**
     * Starts true and only setUserVisibleHint changes it, so a fragment never given a hint counts
     * as visible.
     */
    private boolean mVisibleToUser = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDetached = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // onCreate follows onAttach, so the host is set here; a host that is not a
            // BaseActivity throws ClassCastException.
            mPresenter.init((BaseActivity) getActivity(), getUI());
            mPresenter.onUICreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds the view; later calls reuse the kept view, so its views and their
        // state carry over.
        if (mRootView == null) {
            mRootView = onCreateViewExecute(inflater, container, savedInstanceState);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            // A kept view must leave its old parent before the host adds it again.
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // Runs for a newly built and a reused view alike, so setup that must repeat on each
        // onCreateView belongs there.
        onAfterCreateViewExecuteEveryTimes(savedInstanceState);
        return mRootView;
    }

    /**
     * Builds the root view; runs only once for this fragment instance.
     */
    protected abstract View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Runs after every onCreateView, also when the kept root view is reused.
     */
    protected void onAfterCreateViewExecuteEveryTimes(Bundle savedInstanceState) {
    }

    protected abstract P createPresenter();

    protected abstract IUI getUI();

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * A fragment's extras are its arguments.
     */
    public Bundle getExtras() {
        return getArguments();
    }

    @Override
    public void onStart() {
        super.onStart();
        // As in BaseActivity, flags are cleared after the super call here and set before it in
        // onPause and onStop.
        mStopped = false;
        if (mPresenter != null) {
            mPresenter.onUIStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        if (mPresenter != null) {
            mPresenter.onUIResume();
        }
    }

    @Override
    public void onPause() {
        mPaused = true;
        if (mPresenter != null) {
            mPresenter.onUIPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        mStopped = true;
        if (mPresenter != null) {
            mPresenter.onUIStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onUIDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mDetached = true;
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onViewStateRestored also runs with a null bundle on first creation, so the presenter
        // only restores from real saved state.
        if (mPresenter != null && savedInstanceState != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisibleToUser = isVisibleToUser;
    }

    /**
     * Does nothing by default; a subclass that sets this fragment as a click listener overrides
     * it.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The wait dialog belongs to the host activity.
     */
    @Override
    public void showWaitDialog(DialogInterface.OnDismissListener listener) {
        // With no host, or a host that is not a BaseActivity, each wait dialog call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showWaitDialog(listener);
        }
    }

    @Override
    public void showWaitDialog(@StringRes int resId, DialogInterface.OnDismissListener listener) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showWaitDialog(resId, listener);
        }
    }

    @Override
    public void showWaitDialog(String msg, DialogInterface.OnDismissListener listener) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showWaitDialog(msg, listener);
        }
    }

    @Override
    public void hideWaitDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideWaitDialog();
        }
    }

    @Override
    public void finishActivity() {
        // Does nothing while the fragment has no activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean isFragmentDetached() {
        return mDetached;
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    /**
     * True when the fragment has no activity or its activity is destroyed.
     */
    @Override
    public boolean isActivityDestroyed() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // A fragment without a host counts as destroyed, so the presenter's isUIDestroyed
            // turns true once the host is gone.
            return true;
        }
        if (activity instanceof BaseActivity) {
            // A BaseActivity host answers from its own flag; any other host uses
            // Activity.isDestroyed.
            return ((BaseActivity) activity).isActivityDestroyed();
        }
        return activity.isDestroyed();
    }

    @Override
    public boolean isStopped() {
        return mStopped;
    }

    @Override
    public boolean isFragmentHidden() {
        // Reflects show and hide done through a FragmentTransaction, not the pause or visibility
        // flags.
        return isHidden();
    }

    @Override
    public boolean isVisibleToUser() {
        // Unaffected by pause or hide; only the user visible hint sets it.
        return mVisibleToUser;
    }
}
