/*
 * Carries one LifecycleEvent, fixed at construction, as an IBaseEvent; getEvent returns that same
 * value unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.event;

import com.wellatro.news.event.IBaseEvent;
import com.wellatro.rxlifecycle.LifecycleEvent;

public class DiscoveryLifeCycleEvent implements IBaseEvent {

    private final LifecycleEvent event;

    public DiscoveryLifeCycleEvent(LifecycleEvent event) {
        this.event = event;
    }

    public LifecycleEvent getEvent() {
        return event;
    }

}
