/*
 * Car-type refresh marker with no fields; create() returns a new instance.
 */
package com.lanlatra.droid.app.eventbus;

/**
 * 刷新车型事件
 */

public class CarTypeEvent {

    public static CarTypeEvent create() {
        return new CarTypeEvent();
    }
}
