/*
 * Carries an old and a new utk value; FollowFeedPresenter reloads when the old value matches its
 * current utk.
 */
package com.wellatro.news.follow.presentation.event;

import com.wellatro.news.event.IBaseEvent;

public class UTKChangeEvent implements IBaseEvent {

    public String mOldUtk;
    public String mNewUtk;

    public UTKChangeEvent(String oldUtk, String newUtk) {
        mOldUtk = oldUtk;
        mNewUtk = newUtk;
    }
}
