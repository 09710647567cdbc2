/*
 * Adapts the picture helper to VideoLiveCard items by routing both open actions through
 * VineNavigator in direct mode with a single card instead of NewsActivity. It clears mActionSrc in
 * both constructors and reports card type 0 for every card; favoriting, thumbs, sharing and
 * reporting are inherited unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;
import android.widget.ImageView;

import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class BeautyVineCardViewActionHelper extends BeautyCardViewActionHelper<VideoLiveCard> {

    public BeautyVineCardViewActionHelper(INewsAdapter newsAdapter, Context context, RefreshData refreshData) {
        super(newsAdapter, context, refreshData);
        // Overrides the parent's "beauty" value so favorite and dislike reports carry an empty
        // action source.
        mActionSrc = "";
    }

    public BeautyVineCardViewActionHelper() {
        mActionSrc = "";
    }

    public static BeautyVineCardViewActionHelper createFrom() {
        return new BeautyVineCardViewActionHelper();
    }

    @Override
    protected int getReportCardType(VideoLiveCard card){
        return 0;
    }

    /**
     * imageView is ignored, so no shared-element transition is set up for vine cards.
     */
    @Override
    public void openDocWithShareElement(VideoLiveCard card, ImageView imageView){
        if(card == null){
            return;
        }
        new VineNavigator(context, VineConsts.TYPE_DIRECT)
                .setSingleCard(card)
                .navigate(context);
    }

    @Override
    public void openDocFromComment(VideoLiveCard card) {
        openDocFromComment(card, null);
    }

    /**
     * Same navigation as opening the card, with scroll-to-comment enabled; imageView is accepted
     * but not used.
     */
    public void openDocFromComment(VideoLiveCard card, ImageView imageView) {
        if(card == null){
            return;
        }

        new VineNavigator(context, VineConsts.TYPE_DIRECT)
                .setSingleCard(card)
                .setScrollComment(true)
                .navigate(context);
    }
}
