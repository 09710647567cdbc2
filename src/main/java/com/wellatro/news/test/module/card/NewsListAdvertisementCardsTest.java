/*
 * Adds a clickable test entry that opens the advertisement test list through ChannelRouter, using
 * the tapped view's context as an Activity.
 */
package com.wellatro.news.test.module.card;

import android.app.Activity;
import android.view.View;

import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;

public class NewsListAdvertisementCardsTest extends ClickableTest {

    private static final long serialVersionUID = -7586131452461046900L;

    @Override
    public String id() {
        return "News List AdvertisementCards";
    }

    @Override
    public String name() {
        return "News List AdvertisementCards";
    }

    @Override
    protected void onClick(View view) {
        // A context that is not an Activity makes this cast throw ClassCastException.
        ChannelRouter.launchAdTestList((Activity) view.getContext());
    }
}
