/*
 * Carries one title string, set once in the constructor and returned unchanged by getTitle.
 */
package com.wellatro.news.event.ui;

import com.wellatro.news.event.IBaseEvent;

public class AddressBarEvent implements IBaseEvent {

    private final String title;

    public AddressBarEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
