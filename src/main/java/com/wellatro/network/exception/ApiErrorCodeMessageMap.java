/*
 * Contract for turning an integer status code into a message string.
 */
package com.wellatro.network.exception;

public interface ApiErrorCodeMessageMap {
    String getMessage(int statusCode);
}
