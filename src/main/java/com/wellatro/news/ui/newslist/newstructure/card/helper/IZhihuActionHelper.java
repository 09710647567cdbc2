package com.wellatro.news.ui.newslist.newstructure.card.helper;

import com.wellatro.news.ui.newslist.data.WendaCard;

/**
 * Combines open, thumb-down and thumb-up actions for WendaCard with channel subscription and
 * profile actions.
 */
public interface IZhihuActionHelper extends IOpenDocHelper<WendaCard>, IThumpDownHelper<WendaCard>,
        IThumpUpHelper<WendaCard> {
    /**
     * subscribe zhihu channel
     *
     * @param card card data
     * @param uiCallback ui callback
     */
    void subscribeZhihuChannel(WendaCard card, IUICallback uiCallback);

    /**
     * unsubscribe zhihu channel
     *
     * @param card card data
     * @param uiCallback ui callback
     */
    void unSubscribeZhihuChannel(WendaCard card, IUICallback uiCallback);

    boolean getZhihuChannelSubscribeStatus(WendaCard card);

    /**
     * open zhihu channel
     *
     * @param standaloneCard standalone card
     */
    void openZhihuChannel(WendaCard standaloneCard);

    /**
     * launch to zhihu channel
     *
     * @param standaloneCard standalone card
     */
    void luanchToZhihuChannel(WendaCard standaloneCard);

    boolean isCurrentInZhihuChannel(WendaCard card);

    void launchProfile(WendaCard card);

    /**
     * The subscribe methods return nothing, so success or failure is known only through this
     * callback.
     */
    interface IUICallback {

        /**
         * on subscribe success
         */
        void onSubscribeSuccess();

        /**
         * on subscribe failed
         */
        void onSubscribeFail();
    }
}
