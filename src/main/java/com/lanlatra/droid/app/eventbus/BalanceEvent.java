/*
 * Balance-change marker with no fields; create() returns a new instance.
 */
package com.lanlatra.droid.app.eventbus;

/**
 * 余额变化 Event
 */
public class BalanceEvent {

    public static BalanceEvent create() {
        return new BalanceEvent();
    }
}
