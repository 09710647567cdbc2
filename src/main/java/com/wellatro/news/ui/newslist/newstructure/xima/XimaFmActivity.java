/*
 * Opens a channel page for an audio channel. launchChannelActivity places the ChannelData under
 * "channel_data" and starts this activity. The inherited page then gets its content from
 * createFragmentWithTheme, which here builds an FmChannelFragment from the channelData field.
 */
package com.wellatro.news.ui.newslist.newstructure.xima;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;

/**
 * 喜马拉雅的频道
 */

public class XimaFmActivity extends SingleNormalChannelPageActivity {

    /**
     * Starts the activity from the given caller, so the new page goes on that activity's task.
     */
    public static void launchChannelActivity(Activity from, ChannelData channelData) {
        Intent intent = new Intent(from, XimaFmActivity.class);
        intent.putExtra("channel_data", channelData);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseNormalChannelFragment createFragmentWithTheme() {
        return FmChannelFragment.newInstance(channelData);
    }
}
