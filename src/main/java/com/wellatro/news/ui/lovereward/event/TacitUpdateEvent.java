/*
 * IBaseEvent whose tacitChange flag, when true, makes LoveRewardHomeView reload its node list.
 */
package com.wellatro.news.ui.lovereward.event;

import com.wellatro.news.event.IBaseEvent;

public class TacitUpdateEvent implements IBaseEvent {
    public boolean tacitChange;

    public TacitUpdateEvent(boolean tacitChange) {
        this.tacitChange = tacitChange;
    }
}
