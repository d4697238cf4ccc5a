/*
 * Built through its two factories: createAddEvent sets TYPE_ADD and leaves id null, and
 * createModifyEvent sets TYPE_MODIFY and the id. The setters stay public, so an event can still be
 * changed after it is made.
 */
package com.lanlatra.droid.app.eventbus;

import java.io.Serializable;

/**
 * 常用路线变化事件
 */

public class EventAddress implements Serializable {

    private static final long serialVersionUID = -6447006649662135243L;

    /**
     * 新增路线
     */
    public static final int TYPE_ADD = 1;
    /**
     * 修改路线
     */
    public static final int TYPE_MODIFY = 2;

    /**
     * 0 for an event made with the plain constructor, which matches neither constant.
     */
    private int type;
    /**
     * 修改的路线id，新增时为 null
     */
    private String id;

    public static EventAddress createAddEvent() {
        EventAddress event = new EventAddress();
        event.setType(TYPE_ADD);
        return event;
    }

    public static EventAddress createModifyEvent(String id) {
        EventAddress event = new EventAddress();
        event.setType(TYPE_MODIFY);
        event.setId(id);
        return event;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
