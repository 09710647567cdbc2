/*
 * A marker event with no data; its type alone signals that a group sort has finished.
 */
package com.wellatro.news.ui.interestsplash.event;

public class GroupSortFinishEvent {
    public GroupSortFinishEvent() {
    }
}
