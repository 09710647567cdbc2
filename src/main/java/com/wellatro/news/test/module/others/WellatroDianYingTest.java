/*
 * Start-activity entry that opens NaviChannelActivity on one fixed channel, passing the channel id
 * and a group source id as string extras.
 */
package com.wellatro.news.test.module.others;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.module.StartActivityTest;
import com.wellatro.news.ui.movie.detail.NaviChannelActivity;

public class WellatroDianYingTest extends StartActivityTest {
    private static final long serialVersionUID = 4431008611942895919L;

    @Override
    protected Intent createIntent(Context context) {
        Intent intent = new Intent(context, NaviChannelActivity.class);
        // Both extras are strings under the keys channelid and group_from_id, so the receiving
        // activity has to read them with those exact keys and that type.
        intent.putExtra("channelid", "101629969241");
        intent.putExtra("group_from_id", "g231");
        return intent;
    }

    @Override
    public String id() {
        return "yidiandianying";
    }

    @Override
    public String name() {
        return "一点电影";
    }
}
