package com.dorvivia.library.app.mvp;

/**
 * V - View/UI
 */
public interface IUIState {

    /**关闭当前 Activity */
    void finishActivity();

    /** Fragment是否已经调用onDetach */
    boolean isFragmentDetached();

    /** Fragment或Activity是否处于paused状态 */
    boolean isPaused();

    /** Activity是否已经销毁 */
    boolean isActivityDestroyed();

    /**
     * Whether the Fragment or Activity is in the stopped state, alongside isPaused.
     */
    boolean isStopped();
    /** Fragment是否处于隐藏状态 */
    boolean isFragmentHidden();

    /** Fragment是否可见 */
    boolean isVisibleToUser();
}
