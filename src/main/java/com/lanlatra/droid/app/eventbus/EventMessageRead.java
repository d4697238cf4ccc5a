/*
 * Serializable message-read event holding one message id. create() fills the id through the public
 * setter, so a holder of the event can still replace the id after creation.
 */
package com.lanlatra.droid.app.eventbus;

import java.io.Serializable;

/**
 * 消息阅读事件
 */

public class EventMessageRead implements Serializable {

    private static final long serialVersionUID = 709674457387933825L;

    private String messageId;

    public static EventMessageRead create(String messageId) {
        EventMessageRead eventMessageRead = new EventMessageRead();
        eventMessageRead.setMessageId(messageId);
        return eventMessageRead;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
