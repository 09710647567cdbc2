package com.wellatro.news.ui.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.content.HipuWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "/m/channel" route: a channel that carries a page address opens that page in the web view
 * with the header parameter added to its query, and the route screen closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRouterActivityTest {

    @Test
    public void channelWithAddressOpensItsPageAndCloses() {
        Channel channel = new Channel();
        channel.name = "Topic";
        channel.url = "http://127.0.0.1/topic?id=7";
        Intent route = new Intent(RuntimeEnvironment.getApplication(), ChannelRouterActivity.class)
                .putExtra("channel", channel);
        ChannelRouterActivity router = Robolectric.buildActivity(ChannelRouterActivity.class, route).setup().get();

        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/topic?id=7&header=2", page.getStringExtra("url"));
        assertTrue(router.isFinishing());
    }
}
