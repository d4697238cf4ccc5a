package com.dorvivia.library.app.mvp;

import android.os.Bundle;

import com.dorvivia.library.app.BaseActivity;

/**
 * MVP界面基类
 * <p/>
 * Creates the presenter from createPresenter, joins it to this activity and the UI from getUI,
 * and forwards every lifecycle callback to the presenter's onUI methods.
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.init(this, getUI());
            mPresenter.onUICreate(savedInstanceState);
        }
        onCreateExecute(savedInstanceState);
    }

    /**
     * Runs at the end of onCreate, after the layout is set, the views are injected and the
     * presenter is ready.
     */
    protected abstract void onCreateExecute(Bundle savedInstanceState);

    /**
     * May return null for a screen without presenter.
     */
    protected abstract P createPresenter();

    /**
     * The UI handed to the presenter, usually this activity.
     */
    protected abstract IUI getUI();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onUIStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onUIResume();
        }
    }

    @Override
    protected void onPause() {
        if (mPresenter != null) {
            mPresenter.onUIPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mPresenter != null) {
            mPresenter.onUIStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onUIDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onRestoreInstanceState(savedInstanceState);
        }
    }
}
