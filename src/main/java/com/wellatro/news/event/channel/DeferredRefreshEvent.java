package com.wellatro.news.event.channel;

import com.wellatro.news.event.IBaseEvent;

/**
 * 频道刷新事件
 */
public class DeferredRefreshEvent implements IBaseEvent {
}
