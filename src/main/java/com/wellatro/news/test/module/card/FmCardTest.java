/*
 * Adds a clickable test entry that hands the tapped view's context, cast to Activity, to
 * ChannelRouter to launch the FM test list.
 */
package com.wellatro.news.test.module.card;

import android.app.Activity;
import android.view.View;

import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;

public class FmCardTest extends ClickableTest {

    private static final long serialVersionUID = -3992501347314784051L;

    @Override
    public String id() {
        return "Fm Card";
    }

    @Override
    public String name() {
        return "Fm Card";
    }

    @Override
    protected void onClick(View view) {
        // The cast throws if the view's context is not an Activity.
        ChannelRouter.launchFmTestList((Activity) view.getContext());
    }
}
