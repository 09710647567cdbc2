/*
 * Routes card actions (open source, fetch status, admire, dislike) to one of two delegate helpers,
 * chosen from the card's data: user-generated content is checked first, then a self-media channel.
 * The delegates are injected through setters and may be absent. When no delegate fits, each public
 * method returns without calling the callback.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.admire;

import com.wellatro.news.ui.newslist.data.IAdmirable;
import com.wellatro.news.ui.newslist.data.IUgcInfo;
import com.wellatro.news.ui.newslist.data.IWeMediaInfo;

public class AdmireActionHelper implements IAdmireActionHelper<IAdmirable> {
    private IAdmireActionHelper<IUgcInfo> ugcActionHelper;
    private IAdmireActionHelper<IWeMediaInfo> weMediaActionHelper;

    public void setUgcActionHelper(IAdmireActionHelper<IUgcInfo> actionHelper) {
        this.ugcActionHelper = actionHelper;
    }

    public void setWeMediaActionHelper(IAdmireActionHelper<IWeMediaInfo> actionHelper) {
        this.weMediaActionHelper = actionHelper;
    }

    /**
     * UGC wins when a card implements both interfaces and has UGC info. A card with UGC info but
     * no UGC helper falls through to the self-media check. Example: a card implementing both, with
     * null UGC info and a non-null channel, gets the self-media helper.
     */
    protected IAdmireActionHelper chooseActionHelper(IAdmirable admirable) {
        //check ugc
        if (admirable instanceof IUgcInfo) {
            if (((IUgcInfo) admirable).getUgcInfo() != null) {
                if (ugcActionHelper != null) {
                    return ugcActionHelper;
                }
            }
        }
        // check wemedia
        if (admirable instanceof IWeMediaInfo) {
            if (((IWeMediaInfo) admirable).getWeMediaChannel() != null) {
                if (weMediaActionHelper != null) {
                    return weMediaActionHelper;
                }
            }
        }
        return null;
    }


    @Override
    public void launchSource(IAdmirable admirable, IUiCallback uiCallback) {
        if (chooseActionHelper(admirable) == null) {
            return;
        }
        chooseActionHelper(admirable).launchSource(admirable, uiCallback);
    }

    @Override
    public void requestStatus(IAdmirable admirable, IUiCallback uiCallback) {
        if (chooseActionHelper(admirable) == null) {
            return;
        }
        chooseActionHelper(admirable).requestStatus(admirable, uiCallback);
    }

    @Override
    public void admire(IAdmirable admirable, IUiCallback uiCallback) {
        if (chooseActionHelper(admirable) == null) {
            return;
        }
        chooseActionHelper(admirable).admire(admirable, uiCallback);
    }

    @Override
    public void dislike(IAdmirable admirable, IUiCallback uiCallback) {
        if (chooseActionHelper(admirable) == null) {
            return;
        }
        chooseActionHelper(admirable).dislike(admirable, uiCallback);
    }

}
