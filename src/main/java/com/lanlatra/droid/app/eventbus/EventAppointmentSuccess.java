/*
 * Serializable success marker for appointment orders with no fields; create() returns a new
 * instance.
 */
package com.lanlatra.droid.app.eventbus;

import java.io.Serializable;

/**
 * 预约下单成功事件
 */

public class EventAppointmentSuccess implements Serializable {

    private static final long serialVersionUID = 219346057476028823L;

    public static EventAppointmentSuccess create() {
        return new EventAppointmentSuccess();
    }
}
