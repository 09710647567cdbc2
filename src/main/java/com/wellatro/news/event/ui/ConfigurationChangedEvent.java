/*
 * An empty event type with no fields; its class alone carries the meaning.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class ConfigurationChangedEvent implements IBaseEvent {
}
