/*
 * View contract for MVP screens that adds wait-dialog control to the lifecycle state queries of
 * IUIState; the dismiss listener lets callers react when the dialog closes.
 */
package com.dorvivia.library.app.mvp;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

/**
 * V - View/UI
 */
public interface IUI extends IUIState {

    void showWaitDialog(DialogInterface.OnDismissListener listener);

    void showWaitDialog(@StringRes int resId, DialogInterface.OnDismissListener listener);

    void showWaitDialog(String msg, DialogInterface.OnDismissListener listener);

	void hideWaitDialog();
}
