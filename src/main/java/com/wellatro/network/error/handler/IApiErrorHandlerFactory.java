/*
 * Supplies IApiErrorHandler instances to callers that need one.
 */
package com.wellatro.network.error.handler;

public interface IApiErrorHandlerFactory {
    IApiErrorHandler createErrorHandler();
}
