/*
 * An empty event type whose class alone is the signal.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class NewsContentViewToolBarShowEvent implements IBaseEvent {
}
