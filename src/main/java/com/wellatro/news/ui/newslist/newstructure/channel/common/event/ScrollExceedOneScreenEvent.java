/*
 * Marker event with no fields, so receivers learn everything from its type alone.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.event;

import com.wellatro.news.event.IBaseEvent;

public class ScrollExceedOneScreenEvent implements IBaseEvent {
}
