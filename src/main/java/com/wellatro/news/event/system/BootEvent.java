/*
 * A deprecated, empty event type that carries nothing beyond its class.
 */
package com.wellatro.news.event.system;

import com.wellatro.news.event.IBaseEvent;

@Deprecated
public class BootEvent implements IBaseEvent {
}
