/*
 * Serializable wrapper around one received push MessageBean. create() stores the given reference
 * without copying it, so later changes to that bean show through getMessage().
 */
package com.lanlatra.droid.app.eventbus;

import com.lanlatra.droid.bean.MessageBean;

import java.io.Serializable;

/**
 * 接收推送消息
 */

public class EventReceiveMessage implements Serializable {

    private static final long serialVersionUID = -3851259107286315764L;

    private MessageBean message;

    public static EventReceiveMessage create(MessageBean message) {
        EventReceiveMessage eventReceiveMessage = new EventReceiveMessage();
        eventReceiveMessage.setMessage(message);
        return eventReceiveMessage;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }
}
