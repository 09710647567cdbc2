package com.wellatro.news.ui.content.toolbar.data;

/**
 * Marker interface for data shown in a content view toolbar.
 */
public interface IContentViewToolBarData {

}
