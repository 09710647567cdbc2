/*
 * Creates an error handler that starts a background login for the failed API when an ApiException
 * carries error code 33. It ignores that code for login and register calls, and it does nothing
 * when no account exists. Every other throwable passes through without effect.
 */
package com.wellatro.news.api.network;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.error.handler.IApiErrorHandler;
import com.wellatro.network.error.handler.IApiErrorHandlerFactory;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.data.GlobalDataCache;

import javax.inject.Inject;

public class SessionTimeoutErrorHandlerFactory implements IApiErrorHandlerFactory {
    @Inject
    SessionTimeoutErrorHandlerFactory(){

    }

    @Override
    public IApiErrorHandler createErrorHandler() {
        // Each call returns a new handler, which keeps no state of its own.
        return new IApiErrorHandler() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof ApiException) {
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.errorCode == 33) {
                        String apiName = apiException.apiName;
                        // The match is on substrings, so any API name containing login or register
                        // is skipped. A null name is not skipped and is passed on to
                        // loginInBackground.
                        if (apiName != null && (apiName.contains("login") || apiName.contains("register"))) {
                            return;
                        }

                        if (!GlobalDataCache.getInstance().hasAccount()) return;

                        ApiServiceManager.get(AccountApiService.class).loginInBackground(apiName);
                    }
                }
            }
        };
    }
}
