/*
 * Deferred refresh event that carries a final refresh parameter string for receivers to read.
 */
package com.wellatro.news.event.channel;

public class DeferredRefreshEventForWenda extends DeferredRefreshEvent {

    public final String refreshParam;

    public DeferredRefreshEventForWenda(String refreshParam) {
        this.refreshParam = refreshParam;
    }

}
