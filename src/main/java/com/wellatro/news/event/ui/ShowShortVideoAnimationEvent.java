/*
 * An empty event type whose class alone tells it apart.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class ShowShortVideoAnimationEvent implements IBaseEvent {
}
