/*
 * An empty event type whose class alone tells it apart from other events.
 */
package com.wellatro.news.event.system;

import com.wellatro.news.event.IBaseEvent;

public class ExitEvent implements IBaseEvent {
}
