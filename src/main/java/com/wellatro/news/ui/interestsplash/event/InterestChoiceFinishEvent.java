/*
 * A marker event with no data; its type alone signals that interest choosing has finished.
 */
package com.wellatro.news.ui.interestsplash.event;

public class InterestChoiceFinishEvent {
    public InterestChoiceFinishEvent() {

    }
}
