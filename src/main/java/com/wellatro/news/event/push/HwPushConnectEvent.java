/*
 * A deprecated event that holds one immutable integer error code, supplied at construction and
 * read through getErrorCode.
 */
package com.wellatro.news.event.push;

import com.wellatro.news.event.IBaseEvent;

@Deprecated
public class HwPushConnectEvent implements IBaseEvent {
    private final int errorCode;

    public HwPushConnectEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

}
