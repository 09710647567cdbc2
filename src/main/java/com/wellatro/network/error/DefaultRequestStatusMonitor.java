/*
 * Application-scoped RequestStatusMonitor whose callbacks do nothing; it is the injectable no-op
 * default.
 */
package com.wellatro.network.error;

import com.wellatro.beehive.annotation.scope.ApplicationScope;

import javax.inject.Inject;

@ApplicationScope
public class DefaultRequestStatusMonitor implements RequestStatusMonitor {
    @Inject
    public DefaultRequestStatusMonitor(){
    }


    @Override
    public void onRequestSend(String apiName) {

    }

    @Override
    public void onRequestFail(String apiName, Throwable throwable, int retryRound) {

    }
}
