/*
 * IBaseEvent that carries one TacitNode; LoveRewardHomeView reads its order to choose which page's
 * progress to reset.
 */
package com.wellatro.news.ui.lovereward.event;

import com.wellatro.apidatasource.api.lovereward.response.TacitNode;
import com.wellatro.news.event.IBaseEvent;

public class ProgressPointEvent implements IBaseEvent {
    public TacitNode tacitNode;

    public ProgressPointEvent(TacitNode tacitNode){
        this.tacitNode = tacitNode;
    }
}
