/*
 * An empty event type that carries no data beyond its class.
 */
package com.wellatro.news.event.login;

import com.wellatro.news.event.IBaseEvent;

public class BindEvent implements IBaseEvent {
}
