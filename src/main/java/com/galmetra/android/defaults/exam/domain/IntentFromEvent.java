/*
 * Wraps a single string passed to the constructor; the setter can replace it later, and null is
 * accepted.
 */
package com.galmetra.android.defaults.exam.domain;

public class IntentFromEvent {
    private String fromEvent;

    public IntentFromEvent(String fromEvent) {
        this.fromEvent = fromEvent;
    }

    public String getFromEvent() {
        return fromEvent;
    }

    public void setFromEvent(String fromEvent) {
        this.fromEvent = fromEvent;
    }
}
