package com.lanlatra.droid.pay.flow.detail;

import com.dorvivia.library.app.mvp.IUI;

/**
 * 流水详情
 */
public interface IFlowDetailUI extends IUI {

}
