package com.torbedor.net;

/**
 * Hears a form request's outcome: {@link HttpEvent#EVENT_ON_ERROR} or
 * {@link HttpEvent#EVENT_ON_FINISH} with the body.
 */
public interface HttpResponseListener {

    void onResult(int resultType, Object result);
}
