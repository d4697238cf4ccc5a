/*
 * Presenter for the flow detail screen; it adds nothing to BasePresenter.
 */
package com.lanlatra.droid.pay.flow.detail;

import com.dorvivia.library.app.mvp.BasePresenter;

/**
 * 流水详情
 */
public class FlowDetailPresenter extends BasePresenter {

    public FlowDetailPresenter() {

    }
}
