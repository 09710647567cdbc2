/*
 * Toolbar data that holds only a title string and no other fields.
 */
package com.wellatro.news.ui.content.toolbar.data;

public class ContentViewToolBarSimpleData implements IContentViewToolBarData {
    public String title;


}
