package com.wellatro.notchtools.core;

/**
 * Result of the notch analysis of a window: whether it has a notch, and how high the notch is.
 */
public class NotchProperty {
    private boolean notch;
    private int notchHeight;

    public boolean isNotch() {
        return notch;
    }

    public void setNotch(boolean notch) {
        this.notch = notch;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }
}
