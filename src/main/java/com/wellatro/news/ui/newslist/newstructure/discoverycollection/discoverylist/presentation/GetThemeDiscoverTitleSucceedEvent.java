/*
 * Event posted after a successful list refresh. It carries the title that the activity shows in
 * its toolbar through the package-private title field.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation;

import com.wellatro.news.event.IBaseEvent;

public class GetThemeDiscoverTitleSucceedEvent implements IBaseEvent {

    String title;

    public GetThemeDiscoverTitleSucceedEvent(String title) {
        this.title = title;
    }
}
