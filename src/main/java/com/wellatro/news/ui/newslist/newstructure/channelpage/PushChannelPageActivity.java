/*
 * Channel page opened from a push: on creation it reports the push open using the channel id and
 * push meta. Sharing marks the shared data as coming from a push. Back reports the push exit
 * before the normal back handling, and swipe-back is turned off.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.os.Bundle;

import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;

/**
 * 从推送频道列表进入的频道
 */
public class PushChannelPageActivity extends SingleNormalChannelPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the inherited channelData, so it runs only after super.onCreate.
        reportOpenPush();
    }

    @Override
    protected void onShareClicked() {
        ChannelShareDataAdapter adapter = new ChannelShareDataAdapter(channelData.channel);
        // Flags the share data as push-originated so the share output can differ from a normal
        // channel share.
        adapter.setFromPush(true);
        ShareFragment fragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                .shareDataAdapter(adapter));
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onBackPressed() {
        // Reports the push exit before super.onBackPressed finishes the page.
        ChannelPageUtil.onPushPageBackClicked(this);
        super.onBackPressed();
    }

    @Override
    protected boolean allowSwipeBack() {
        return false;
    }

    private void reportOpenPush() {
        ChannelPageUtil.reportOpenPush("clickPushChannel", channelData.channel.id,
                channelData.pushMeta);
    }
}
