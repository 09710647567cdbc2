/*
 * Event describing the follow state of a utk: whether it is followed, whether a request is still
 * loading, plus optional id, page and manual flags.
 */
package com.wellatro.news.profile.event;

import com.wellatro.news.event.IBaseEvent;

public class UpdateFollowStateEvent implements IBaseEvent {
    public String mUtk;
    public boolean mbIsFollowed;
    public String mId;
    public boolean mbIsLoading;
    /**
     * No constructor sets mPage, so it stays 0 unless a caller assigns it.
     */
    public int mPage;
    public boolean mbIsFinalState;
    private boolean isManually;

    public UpdateFollowStateEvent(String utk, boolean isLoading, boolean isFollowed) {
        this.mUtk = utk;
        this.mbIsFollowed = isFollowed;
        this.mbIsLoading = isLoading;
        // The final-state flag is always the opposite of loading; for example, isLoading=true
        // gives mbIsFinalState=false.
        this.mbIsFinalState = !isLoading;
    }

    /**
     * Same as the three-argument form plus mId; the other constructors leave mId null.
     */
    public UpdateFollowStateEvent(String utk, String id, boolean isLoading, boolean isFollowed) {
        this.mUtk = utk;
        this.mId = id;
        this.mbIsFollowed = isFollowed;
        this.mbIsLoading = isLoading;
        this.mbIsFinalState = !isLoading;
    }

    /**
     * Only this constructor sets isManually; the other two leave it false.
     */
    public UpdateFollowStateEvent(String utk, boolean isLoading, boolean isFollowed, boolean isManually) {
        this(utk, isLoading, isFollowed);
        this.isManually = isManually;
    }

    public boolean isManually() {
        return isManually;
    }
}
