/*
 * Event carrying a utk and an operation code, INCREASE (0) or DECREASE (1), that tells listeners
 * which way to move a fans count.
 */
package com.wellatro.news.profile.event;

import com.wellatro.news.event.IBaseEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UpdateFansCountEvent implements IBaseEvent {

    public UpdateFansCountEvent(String utk, @OP int operation) {
        this.utk = utk;
        this.operation = operation;
    }

    /**
     * OP has source retention and lists no allowed values, so it is gone after compilation and the
     * constructor accepts any int, not just 0 or 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OP {
    }

    public static final int INCREASE = 0;
    public static final int DECREASE = 1;

    public String utk;
    public @OP
    int operation;
}
