/*
 * Deferred refresh event that also carries a deep-link message string in a mutable field.
 */
package com.wellatro.news.event.channel;

public class DeferredRefreshEventForDeepLink extends DeferredRefreshEvent {

    public String deepMessage;

    public DeferredRefreshEventForDeepLink(String deepMessage) {
        this.deepMessage = deepMessage;
    }
}
