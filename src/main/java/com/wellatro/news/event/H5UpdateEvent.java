/*
 * Immutable event that pairs a non-null method name with an optional parameter string, which may
 * be null.
 */
package com.wellatro.news.event;

import android.support.annotation.NonNull;

public class H5UpdateEvent {
    private final String method;
    private final String param;

    public H5UpdateEvent(@NonNull String method, String param) {
        this.method = method;
        this.param = param;
    }

    @NonNull
    public String getMethod() {
        return method;
    }

    public String getParam() {
        return param;
    }
}
