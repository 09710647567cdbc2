package com.wellatro.news.ui.newslist.newstructure.migutv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.MiguFullProgramData;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguChannelHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryDBHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.ui.settings.SettingsActivityTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The TV channel opened from a channel card: its side bar holds the news API stand-in's TV
 * categories, the first category's stations are listed, and picking another category lists its
 * own; the "on now" category shows what is on air, and its "more" opens the playbill; a station
 * plays on its web page and joins the watched history; the page's book button books the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class MiguNormalChannelActivityTest {
    private static NewsApiServer server;
    private ActivityController<? extends Activity> controller;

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

    @After
    public void close() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // A booked TV channel is taken off again: other tests count the home group's channels.
        Channel booked = GroupDataManager.getInstance().getUserChannel("t2214612", "g181");
        if (booked != null) {
            final boolean[] dropped = {false};
            GroupDataManager.getInstance().deleteChannel(booked, new GroupDataManager.OnChannelDeleteListener() {
                @Override
                public void onChannelDelete(int errorCode) {
                    dropped[0] = true;
                }
            });
            StandInGuest.waitFor(() -> dropped[0]);
        }
        MiguHistoryHelper.getInstance().clearChannelHistory();
        MiguHistoryDBHelper.closeDb();
    }

    @Test
    public void stationPlaysOnItsPageAndIsWatched() throws Exception {
        Channel tv = new Channel();
        tv.id = "c_tv";
        tv.fromId = "t2214612";
        tv.name = "TV";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchNormalChannel(caller, tv, "");
        controller = Robolectric.buildActivity(MiguNormalChannelActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "City One") != null);
        clickable(findText(root, "City One")).performClick();

        Intent play = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.baseUrl() + "tv/tv1.html", play.getStringExtra("url"));
        // The station goes to the watched page's history.
        List<MiguChannelHistory> watched = MiguHistoryHelper.getInstance().getChannelHistory();
        assertEquals("City One", watched.get(0).getTitle());
        assertEquals("tv1", watched.get(0).getPrdCount());
    }

    @Test
    public void bookButtonBooksTheChannel() throws Exception {
        Channel tv = new Channel();
        tv.id = "c_tv";
        tv.fromId = "t2214612";
        tv.name = "TV";
        // A channel is booked into the group of the home screen's tab it was opened from.
        Activity home = UserGuideActivityTest.openHome();
        ChannelRouter.launchNormalChannel(home, tv, "");
        controller = Robolectric.buildActivity(MiguNormalChannelActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        View button = controller.get().findViewById(R.id.channel_book);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertNull(GroupDataManager.getInstance().getUserChannel("t2214612", "g181"));

        // The button drops a tap within 500 ms of the last one (ClickUtil, by the wall clock).
        Thread.sleep(600);
        button.performClick();
        // The stand-in's answer books it into the home group; the page then hides its button.
        StandInGuest.waitFor(() -> GroupDataManager.getInstance().getUserChannel("t2214612", "g181") != null);
        assertEquals("c_tv", GroupDataManager.getInstance().getUserChannel("t2214612", "g181").id);
        StandInGuest.waitFor(() -> button.getVisibility() == View.GONE);
        assertTrue(GroupDataManager.getInstance().isChannelBookedInGroup(tv, "g181"));
    }

    @Test
    public void categoryListsItsStations() throws Exception {
        Channel tv = new Channel();
        tv.id = "c_tv";
        tv.fromId = "t2214612";
        tv.name = "TV";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchNormalChannel(caller, tv, "");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MiguNormalChannelActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MiguNormalChannelActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "City One") != null && findText(root, "Sport") != null);
        assertNotNull(findText(root, "World 24"));
        assertNull(findText(root, "Sport Live"));

        clickable(findText(root, "Sport")).performClick();
        StandInGuest.waitFor(() -> findText(root, "Sport Live") != null);
        assertNull(findText(root, "City One"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onNowListsTheProgrammesOnAirAndMoreOpensThePlaybill() throws Exception {
        Channel tv = new Channel();
        tv.id = "c_tv";
        tv.fromId = "t2214612";
        tv.name = "TV";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelRouter.launchNormalChannel(caller, tv, "");
        controller = Robolectric.buildActivity(MiguNormalChannelActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "On now") != null);
        clickable(findText(root, "On now")).performClick();
        // Each station's titles share the day evenly: the one on air now, on each station.
        int slot = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 6;
        String[] onAir = {new String[]{"Morning Show", "City Report", "Afternoon Film", "Evening News"}[slot],
                new String[]{"World Today", "Business Hour", "Nature Hour", "World Tonight"}[slot]};
        StandInGuest.waitFor(() -> root.findViewById(R.id.migu_moreprogram) != null);
        View timeline = (View) root.findViewById(R.id.migu_moreprogram).getParent();
        assertNotNull(findText(timeline, onAir[0]));
        assertNotNull(findText(timeline, onAir[1]));

        root.findViewById(R.id.migu_moreprogram).performClick();
        Intent playbill = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MiguFullProgramListActivity.class.getName(), playbill.getComponent().getClassName());
        MiguFullProgramData data = (MiguFullProgramData) playbill.getSerializableExtra("miguFullProgramData");
        assertEquals("mc9", data.categoryId);
        // The playbill's bar has a back arrow that leaves it.
        ActivityController<MiguFullProgramListActivity> list = Robolectric.buildActivity(
                MiguFullProgramListActivity.class, playbill).setup();
        StandInGuest.tap(SettingsActivityTest.backArrow(list.get()));
        assertTrue(list.get().isFinishing());
        list.pause().stop().destroy();
    }

    private static View clickable(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
