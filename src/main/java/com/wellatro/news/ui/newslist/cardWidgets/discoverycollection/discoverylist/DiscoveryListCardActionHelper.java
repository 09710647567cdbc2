/*
 * Opens a destination for a tapped theme card, chosen by its display info: actionType picks the
 * kind of target and action carries the identifier or address passed on. onClick stops when the
 * card, its display info or the action string is missing. It then hands the stored context and
 * action to DiscoveryCollectionUtils. An actionType matching none of the five cases does nothing.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discoverylist;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.DiscoveryCollectionUtils;
import com.wellatro.news.ui.newslist.data.ThemeRecommendSingleImageCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class DiscoveryListCardActionHelper extends BaseCardViewActionHelper<ThemeRecommendSingleImageCard> {

    public DiscoveryListCardActionHelper(INewsAdapter mNewsAdapter,
                                         Context context,
                                         RefreshData refreshData) {
        super(mNewsAdapter, context, refreshData);
    }

    public DiscoveryListCardActionHelper() {
    }

    /**
     * Uses the no-argument constructor, so no adapter, context or refresh data is passed to the
     * superclass here.
     */
    public static DiscoveryListCardActionHelper createFrom(){
        return new DiscoveryListCardActionHelper();
    }



    public void onClick(Card card) {
        if(card == null){
            return;
        }
        if(card.mDisplayInfo == null){
            return;
        }
        String actionType = card.mDisplayInfo.actionType;
        String action = card.mDisplayInfo.action;
        if(TextUtils.isEmpty(action)){
            return;
        }
        // Each case passes action unchanged; the "channel" case opens an ordinary card feed for
        // that channel id.
        switch (actionType){
            case "url":
                //跳转网页
                DiscoveryCollectionUtils.launchUrl(context,action);
                break;
            case "article":
                //跳转文章
                DiscoveryCollectionUtils.launchArticle(context,action);
                break;
            case "channel":
                //跳转频道\普通卡片流
                launchSimpleChannel(action);
                break;
            case "immersion":
                //跳转沉浸式视频
                launchVideo(card,action);
                break;
            case "full_screen_immersive":
                //跳转小视频
                DiscoveryCollectionUtils.launchShortVideo(context,action,null);
                break;

        }

    }

    /**
     * Builds a throwaway Channel whose fromId is the action and whose name is the card title, so
     * the immersive video screen opens on that channel under the card's title.
     */
    private void launchVideo(Card card, String action) {
        Channel channel = new Channel();
        channel.fromId = action;
        channel.name = card.title;
        DiscoveryCollectionUtils.launchImmerseVideo(context,channel,null);
    }

    private void launchSimpleChannel(String channelFromId) {

        DiscoveryCollectionUtils.launchSimpleChannel(context,channelFromId);
    }
}
