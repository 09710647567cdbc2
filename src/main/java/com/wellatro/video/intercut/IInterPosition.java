/*
 * Contract for an inter-cut position that holds a type code, a time and an expiry flag that only
 * turns on.
 */
package com.wellatro.video.intercut;

import com.wellatro.video.INullable;

public interface IInterPosition extends INullable {
    void setType(@InterCutType int type);

    void setTime(long time);

    @InterCutType
    int getType();

    long getTime();

    void setExpire();

    boolean isExpire();
}
