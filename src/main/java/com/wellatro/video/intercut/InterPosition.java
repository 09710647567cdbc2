/*
 * Mutable inter-cut position that starts as type NULL, not expired, with time zero; setExpire can
 * only set the flag and never clear it.
 */
package com.wellatro.video.intercut;

public class InterPosition implements IInterPosition {
    private static final String TAG = InterPosition.class.getSimpleName();
    private long time;

    @InterCutType
    private int type = InterCutType.NULL;
    private boolean isExpire;

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public void setType(@InterCutType int type) {
        this.type = type;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getTime() {
        // Only a MIDDLE position reports its stored time; any other type returns the type code
        // itself, so a START position yields -1 whatever time was set.
        return type == InterCutType.MIDDLE ? time : type;
    }

    @Override
    public void setExpire() {
        isExpire = true;
    }

    @Override
    public boolean isExpire() {
        return isExpire;
    }
}
