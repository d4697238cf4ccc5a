/*
 * Wraps one int code, EVENT_TOKEN_TIMEOUT or EVENT_USER_DELETED, for posting on the event bus;
 * HttpCallback posts it when a BaseResponse reports either state.
 */
package com.lanlatra.droid.app.eventbus;

import java.io.Serializable;

/**
 * 首页处理的全局事件：登录失效或用户被删除时，首页退出登录并打开登录界面
 */

public class MainEvent implements Serializable {

    private static final long serialVersionUID = 7942100322678187083L;

    /**
     * 未登录或 token 过期
     */
    public static final int EVENT_TOKEN_TIMEOUT = 1;
    /**
     * 用户已被删除
     */
    public static final int EVENT_USER_DELETED = 2;

    private int event;

    /**
     * The code is stored without a check, so any other int is carried as well.
     */
    public static MainEvent create(int event) {
        MainEvent mainEvent = new MainEvent();
        mainEvent.setEvent(event);
        return mainEvent;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
