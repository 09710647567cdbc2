/*
 * An empty event type with no fields; the class itself is the signal.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class RemoveNaviTabScrollEvent implements IBaseEvent {
}
