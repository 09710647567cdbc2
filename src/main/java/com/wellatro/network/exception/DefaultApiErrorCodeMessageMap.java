/*
 * Application-scoped, injectable ApiErrorCodeMessageMap that returns an empty string for every
 * status code.
 */
package com.wellatro.network.exception;

import com.wellatro.beehive.annotation.scope.ApplicationScope;

import javax.inject.Inject;

@ApplicationScope
public class DefaultApiErrorCodeMessageMap implements ApiErrorCodeMessageMap {
    @Inject
    public DefaultApiErrorCodeMessageMap() {
    }

    @Override
    public String getMessage(int statusCode) {
        return "";
    }
}
