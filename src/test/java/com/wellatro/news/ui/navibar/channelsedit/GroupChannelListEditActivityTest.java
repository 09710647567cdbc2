package com.wellatro.news.ui.navibar.channelsedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The channel editor, opened from the home screen's channel bar: in edit mode a channel's close
 * button takes it off the home group (the fixed Headlines has none); leaving the editor sends the
 * change and the new order to the news API stand-in, and the group then holds what the stand-in
 * keeps. Opened again, the editor offers the channel to add, and a tap books it back after the
 * fixed channel.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChannelListEditActivityTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
    }

    @Test
    public void removedChannelLeavesTheHomeGroup() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        final String groupId = CommonBusinessModule.getInstance().currentGroupId;
        assertTrue(names(GroupDataManager.getInstance().getGroupChannelList(groupId)).contains("Sports"));
        home.findViewById(R.id.imv_channel_expand).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        GroupChannelListEditActivity editor = Robolectric.buildActivity(GroupChannelListEditActivity.class, intent)
                .setup().get();

        editor.findViewById(R.id.sortTv).performClick();
        GridView grid = (GridView) editor.findViewById(R.id.channels_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        View sports = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("Sports".contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.channelName)).getText())) {
                sports = grid.getChildAt(i);
            }
        }
        // Headlines, the group's fixed channel, has no close button.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.closeBtn).getVisibility());
        sports.findViewById(R.id.closeBtn).performClick();
        // The close button's zoom-out plays before the channel goes.
        for (int i = 0; i < 20 && names(((GroupChnListEditAdapter) grid.getAdapter()).getItems()).contains("Sports"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(3, ((GroupChnListEditAdapter) grid.getAdapter()).getItems().size());

        editor.onBackPressed();
        StandInGuest.waitFor(() -> !names(GroupDataManager.getInstance().getGroupChannelList(groupId)).contains("Sports"));
        assertEquals(3, GroupDataManager.getInstance().getGroupChannelList(groupId).size());

        // Opened again, the editor offers the channel among those to add; tapped, it is booked back.
        final GroupChannelListEditActivity again = Robolectric.buildActivity(GroupChannelListEditActivity.class, intent)
                .setup().get();
        final GridView offered = (GridView) again.findViewById(R.id.add_channels_grid);
        StandInGuest.waitFor(() -> offered.getAdapter().getCount() == 1);
        assertEquals("Sports", ((Channel) offered.getAdapter().getItem(0)).name);
        offered.performItemClick(null, 0, 0);
        // It comes after the fixed Headlines, and the stand-in keeps that order.
        GroupChnListEditAdapter booked = (GroupChnListEditAdapter) ((GridView) again.findViewById(R.id.channels_grid)).getAdapter();
        assertEquals(Arrays.asList("Headlines", "Sports", "Technology", "FM"), names(booked.getItems()));
        again.onBackPressed();
        StandInGuest.waitFor(() -> names(GroupDataManager.getInstance().getGroupChannelList(groupId))
                .equals(Arrays.asList("Headlines", "Sports", "Technology", "FM")));
    }

    private static List<String> names(List<Channel> channels) {
        List<String> names = new ArrayList<>();
        for (Channel c : channels) {
            names.add(c.name);
        }
        return names;
    }
}
