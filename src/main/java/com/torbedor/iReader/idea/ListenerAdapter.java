/*
 * Gives HttpListener implementations a no-op HTTP event handler and a filterResponse that returns
 * each response unchanged.
 */
package com.torbedor.iReader.idea;

import com.torbedor.net.HttpEvent;

public abstract class ListenerAdapter<T> implements HttpListener<T> {

    @Override
    public void onHttpEvent(HttpEvent reason, int fromID, Object err) {

    }

    @Override
    public HttpResult filterResponse(HttpResult<T> response) {
        return response;
    }
}
