package com.norbeno.labu.wy.event;

/**
 * Posted when the personal data screen closes: the section it showed.
 */
public class PageSelectEvent {
    public final int position;
    public final boolean animate;

    public PageSelectEvent(int position, boolean animate) {
        this.position = position;
        this.animate = animate;
    }
}
