/*
 * A deprecated event type with no fields, so its class carries all the meaning.
 */
package com.wellatro.news.event.config;

import com.wellatro.news.event.IBaseEvent;

@Deprecated
public class UpdateConfigEvent implements IBaseEvent {
}
