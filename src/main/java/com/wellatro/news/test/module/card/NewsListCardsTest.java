/*
 * Adds a clickable test entry that opens the news list test page through ChannelRouter from the
 * tapped view's Activity.
 */
package com.wellatro.news.test.module.card;

import android.app.Activity;
import android.view.View;

import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;

public class NewsListCardsTest extends ClickableTest {

    private static final long serialVersionUID = -1853376942604068267L;

    @Override
    public String id() {
        // The id is English, while name() returns the shown label.
        return "News List Cards";
    }

    @Override
    public String name() {
        return "信息流卡片合集";
    }

    @Override
    protected void onClick(View view) {
        ChannelRouter.launchTestNewsList((Activity) view.getContext());
    }
}
