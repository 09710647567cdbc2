/*
 * An empty event type; receivers can react only to its class.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class ShowRedDotEvent implements IBaseEvent {
}
