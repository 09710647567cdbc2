/*
 * An empty event type with no fields; it only implements IBaseEvent.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory;

import com.wellatro.news.event.IBaseEvent;

public class PushHistoryVisibleEvent implements IBaseEvent {
}
