package com.torbedor.net;

/**
 * Hears what a request reports: one of the {@link HttpEvent} events, with its data.
 */
public interface HttpEventListener {

    void onHttpEvent(HttpEvent event, int type, Object data);
}
