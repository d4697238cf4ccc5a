package com.dorvivia.library.app.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorvivia.library.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Presenter基类
 * <p/>
 * Holds the activity and the UI given in init. Calls added with addCallToCache are cancelled and
 * pending handler work is dropped when the UI is destroyed.
 */
public abstract class BasePresenter<U extends IUI> implements IPresenter {

    private BaseActivity mActivity;
    private U mUI;
    private boolean mUIDestroyed;
    private final List<Call> mCallCache = new ArrayList<>();

    /**
     * Bound to the main looper.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    @Override
    public <I extends IUI> void init(BaseActivity baseActivity, I ui) {
        mActivity = baseActivity;
        mUI = (U) ui;
        mUIDestroyed = false;
    }

    public U getUI() {
        return mUI;
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    /**
     * True once onUIDestroy ran, before init, or when the UI's activity is gone or its fragment
     * detached.
     */
    public boolean isUIDestroyed() {
        return mUIDestroyed || mUI == null || mUI.isActivityDestroyed() || mUI.isFragmentDetached();
    }

    /**
     * Keeps the call so that it is cancelled when the UI is destroyed.
     */
    public void addCallToCache(Call call) {
        if (call != null) {
            mCallCache.add(call);
        }
    }

    public void removeCallFromCache(Call call) {
        mCallCache.remove(call);
    }

    @Override
    public void onUICreate(Bundle pSavedInstanceState) {
    }

    @Override
    public void onUIDestroy() {
        mUIDestroyed = true;
        for (Call call : mCallCache) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        mCallCache.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onUIStart() {
    }

    @Override
    public void onUIStop() {
    }

    @Override
    public void onUIPause() {
    }

    @Override
    public void onUIResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle pSavedInstanceState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle pSavedInstanceState) {
    }
}
