package com.norbeno.labu.wy.event;

/**
 * Asks the personal data screen to show another section (9 closes it).
 */
public class SwitchFragmentEvent {
    public final int section;
    public final boolean animate;

    public SwitchFragmentEvent(int section, boolean animate) {
        this.section = section;
        this.animate = animate;
    }
}
