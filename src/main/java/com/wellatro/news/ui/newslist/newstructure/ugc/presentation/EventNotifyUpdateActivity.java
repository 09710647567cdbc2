/*
 * Holds one int message with a plain getter and setter, and does nothing else with it.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.presentation;

public class EventNotifyUpdateActivity {

    int message;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
