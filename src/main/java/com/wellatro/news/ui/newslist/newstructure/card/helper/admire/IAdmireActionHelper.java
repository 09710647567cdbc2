package com.wellatro.news.ui.newslist.newstructure.card.helper.admire;

import com.wellatro.news.ui.newslist.data.IAdmirable;

public interface IAdmireActionHelper<DATA extends IAdmirable> {
    //info ui jump
    void launchSource(DATA data, IUiCallback uiCallback);
    //check status
    void requestStatus(DATA data, IUiCallback uiCallback);
    //admire action
    void admire(DATA data, IUiCallback uiCallback);

    //do not admire action
    void dislike(DATA data, IUiCallback uiCallback);

    /**
     * isPending is true while a change is in flight. A later call with isPending false gives the
     * settled state.
     */
    interface IUiCallback {
        void onStatus(boolean isAdmire, boolean isPending);
    }
}
