/*
 * An empty class that does not implement IBaseEvent; only its class carries meaning.
 */
package com.wellatro.news.event.ui;

public class RebootRefreshEvent {
}
