package com.lanlatra.droid.message.turnout;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.FlowBean;

/**
 *
 * 支出详情
 */

public interface ITurnoutMessageUI extends IUI {

    /**
     * 设置具体数据到界面
     *
     * @param data 数据源
     */
    void setDataToUI(FlowBean data);

}
