/*
 * An empty event type with no fields, so its class alone identifies it.
 */
package com.wellatro.news.follow.presentation.ui.event;

import com.wellatro.news.event.IBaseEvent;

public class FollowRedPointEvent implements IBaseEvent {

}
