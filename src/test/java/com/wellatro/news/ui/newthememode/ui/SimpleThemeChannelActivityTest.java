package com.wellatro.news.ui.newthememode.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A theme channel opened from the theme lists: its toolbar names the channel, and the subscribe
 * button sits beside the share button when the channel can be shared, at the right edge otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleThemeChannelActivityTest {

    @Test
    public void toolbarPlacesTheSubscribeButtonBySharing() {
        Channel channel = new Channel();
        channel.id = "t1";
        channel.fromId = "t1";
        channel.name = "Theme";
        Intent intent = SimpleThemeChannelActivity.generateIntent(RuntimeEnvironment.getApplication(), channel, 0, 0);
        SimpleThemeChannelActivity activity = Robolectric.buildActivity(SimpleThemeChannelActivity.class, intent).setup().get();

        View share = activity.findViewById(R.id.share);
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.channel_book).getLayoutParams()).getRules();
        if (share.getVisibility() == View.VISIBLE) {
            assertEquals(R.id.share, rules[RelativeLayout.LEFT_OF]);
        } else {
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
            assertEquals(0, rules[RelativeLayout.LEFT_OF]);
        }
    }
}
