/*
 * Gives MiguNormalChannelActivity the same push handling that PushChannelPageActivity adds to its
 * own base. It reports the push open on creation and flags shares as coming from a push. It also
 * reports the push exit on back and disables swipe-back.
 */
package com.wellatro.news.ui.newslist.newstructure.channelpage;

import android.os.Bundle;

import com.wellatro.news.ui.newslist.newstructure.migutv.MiguNormalChannelActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;

public class PushMiguChannelPageActivity extends MiguNormalChannelActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate because it reads the inherited channelData.
        reportOpenPush();
    }

    @Override
    protected void onShareClicked() {
        ChannelShareDataAdapter adapter = new ChannelShareDataAdapter(channelData.channel);
        adapter.setFromPush(true);
        ShareFragment fragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                .shareDataAdapter(adapter));
        fragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onBackPressed() {
        // The push exit report goes out first, while the page is still open.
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
