/*
 * Extracts the error code from an ApiException or a NetworkException, including its subclasses;
 * any other throwable, including null, yields -1.
 */
package com.wellatro.network.exception;

public final class NetworkExceptionHelper {
    public static int getErrorCode(Throwable throwable) {
        if(throwable instanceof ApiException) {
            return ((ApiException)throwable).errorCode;
        }
        if (throwable instanceof NetworkException) {
            return ((NetworkException) throwable).errorCode;
        }
        return -1;
    }
}
