/*
 * Receives a routed request at "/m/channel", reads a Channel out of the launching intent, hands it
 * to ChannelRouter.searchChannel and then finishes at once, so it never shows its own screen. The
 * "key_ad" flag decides which extra key holds the channel. If there is no intent, it shows a
 * load-failure prompt and finishes without routing.
 */
package com.wellatro.news.ui.lists;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.CustomizedToastUtil;

@Route(path = "/m/channel")
public class ChannelRouterActivity extends HipuBaseAppCompatActivity {

    @Override
    protected boolean autoReportEnter() {
        // Overrides the base activity's enter hook with false.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean launched = false;
        if (intent == null) {
            if (!launched) {
                CustomizedToastUtil.showPrompt(R.string.load_channel_failed, false);
            }
            finish();
            return;
        }

        // With "key_ad" true the channel is read from "key_channel", otherwise from "channel". If
        // the chosen extra is absent, a null channel is passed on to ChannelRouter.
        boolean dirctJump = intent.getBooleanExtra("key_ad", false);
        Channel channel;
        if (dirctJump) {
            channel = (Channel) intent.getSerializableExtra("key_channel");

        } else {
            channel = (Channel) intent.getSerializableExtra("channel");

            intent.getIntExtra("source_type", 0);
        }
        intent.getBooleanExtra("bookable", false);
        intent.getBooleanExtra("fromExternal", false);
        intent.getStringExtra("external_message");
        intent.getStringExtra("actionSource");
        ChannelRouter.searchChannel(this, channel);
        // Finishes right after delegating, so this activity stays open only as long as onCreate
        // runs.
        finish();
    }

}
