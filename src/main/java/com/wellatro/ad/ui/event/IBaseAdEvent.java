package com.wellatro.ad.ui.event;

import com.wellatro.news.event.IBaseEvent;

/**
 * Common type of the ad module's EventBus events, so one subscriber can take them all.
 */
public interface IBaseAdEvent extends IBaseEvent {
}
