/*
 * Presenter contract: the host forwards lifecycle and instance-state callbacks here, and init
 * binds the presenter to its BaseActivity and UI.
 */
package com.dorvivia.library.app.mvp;

import android.os.Bundle;

import com.dorvivia.library.app.BaseActivity;

/**
 * P - Presenter
 */
public interface IPresenter {


    void onUICreate(Bundle pSavedInstanceState);

    void onUIDestroy();

    void onUIStart();

    void onUIStop();

    void onUIPause();

    void onUIResume();

    void onSaveInstanceState(Bundle pSavedInstanceState);

    void onRestoreInstanceState(Bundle pSavedInstanceState);


    <U extends IUI> void init(BaseActivity baseActivity, U ui);
}
