/*
 * An empty event type that carries no data beyond its class.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class EnterPopularChannelEvent implements IBaseEvent {
}
