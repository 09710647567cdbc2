/*
 * Exposes a hot event's title, url and docId through one getter.
 */
package com.wellatro.news.ui.newslist.data;

public interface IHotEventInfo {

    HotEventInfo getHotEventInfo();
}
