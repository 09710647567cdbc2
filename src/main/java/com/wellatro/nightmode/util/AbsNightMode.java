/*
 * Tracks, as one bitmask, which attribute flags a night-mode view keeps unchanged: adding ORs the
 * flags in, clearing ANDs in their complement, and a query is true if any of its bits are set.
 */
package com.wellatro.nightmode.util;

public abstract class AbsNightMode implements INightMode {

    private long mNightAttrMask;

    @Override
    public void addStableAttrs(long... attrs) {
        mNightAttrMask |= formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long...attrs) {
        // E.g. clearing 0b001 from a mask of 0b101 ANDs it with ~0b001 and leaves 0b100.
        long mask = ~ formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        long maskedValue = mNightAttrMask & attr;
        return maskedValue != 0;
    }

    private long formAttrs(long...attrs) {
        long mask = 0;
        for(long attr : attrs) {
            mask |= attr;
        }
        return mask;
    }
}
