package com.wellatro.news.ui.newslist.newstructure.migutv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.MiguFullProgramData;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.Calendar;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The TV timeline card's "more" opens the full playbill of its category from the card's time:
 * the programmes of every station from the news API stand-in, under the card's time; a row takes
 * its touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiguFullProgramListActivityTest {
    private static NewsApiServer server;
    private ActivityController<MiguFullProgramListActivity> controller;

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
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void playbillListsTheProgrammesFromTheCardsTime() throws Exception {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MiguFullProgramListActivity.launch(caller, MiguFullProgramData.newBuilder()
                .programListTime(midnight.getTimeInMillis()).categoryId("mc9").description("00:00").build());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(MiguFullProgramListActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> MiguNormalChannelActivityTest.findText(root, "Match of the Day") != null);
        assertNotNull(MiguNormalChannelActivityTest.findText(root, "Morning Show"));
        assertNotNull(MiguNormalChannelActivityTest.findText(root, "Sport Live"));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.migu_fullprogram_header_container).getVisibility());
        assertEquals("00:00", ((TextView) controller.get().findViewById(R.id.migu_programlist_time)).getText().toString());

        // A programme's row takes its touch: it asks for the station's player, a plug-in the
        // device hasn't got and no server offers.
        StandInGuest.tap(MiguNormalChannelActivityTest.findText(root, "Match of the Day"));
        assertEquals("组件暂时不可用,请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
