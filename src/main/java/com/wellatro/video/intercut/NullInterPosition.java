/*
 * Shared do-nothing inter-cut position: its setters are ignored, its getters return zero, and it
 * always reports itself as nullable and expired.
 */
package com.wellatro.video.intercut;

public final class NullInterPosition implements IInterPosition {
    private volatile static NullInterPosition instance;

    private NullInterPosition() {
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock makes concurrent first calls create only one.
     */
    public static NullInterPosition getInstance() {
        if (instance == null) {
            synchronized (NullInterPosition.class) {
                if (instance == null) {
                    instance = new NullInterPosition();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isNullable() {
        return true;
    }

    @Override
    public void setType(@InterCutType int type) {

    }

    @Override
    public void setTime(long time) {

    }

    @Override
    public int getType() {
        // Zero matches none of the InterCutType codes, not even NULL.
        return 0;
    }

    @Override
    public long getTime() {
        return 0;
    }

    @Override
    public void setExpire() {

    }

    @Override
    public boolean isExpire() {
        return true;
    }

}
