package com.norbeno.labu.wy.event;

/**
 * One item of a personal data section was filled (increase) or emptied.
 */
public class CountUpdateEvent {
    public final boolean increase;

    public CountUpdateEvent(boolean increase) {
        this.increase = increase;
    }
}
