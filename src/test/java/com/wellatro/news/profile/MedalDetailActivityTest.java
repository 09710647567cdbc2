package com.wellatro.news.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user's medal page, opened with the user's id as the profile header opens it: it shows the
 * user's name and medal count from the news API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalDetailActivityTest {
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
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void medalPageShowsTheUsersNameAndCount() throws Exception {
        StandInGuest.signIn();
        long userId = GlobalDataCache.getInstance().getActiveAccount().userid;
        Activity header = Robolectric.buildActivity(Activity.class).setup().get();
        MedalDetailActivity.launchActivity(header, String.valueOf(userId));
        Intent started = shadowOf(header).getNextStartedActivity();

        final MedalDetailActivity medals = Robolectric.buildActivity(MedalDetailActivity.class, started).setup().get();
        final TextView name = (TextView) medals.findViewById(R.id.profile_info_user_name_text_view);
        StandInGuest.waitFor(() -> name.getText().toString().startsWith("Guest "));

        assertEquals("Guest " + userId, name.getText().toString());
        assertEquals(String.format(medals.getString(R.string.medal_title_count), 0),
                ((TextView) medals.findViewById(R.id.medal_title)).getText().toString());
        assertFalse(medals.isFinishing());
        // Its back, at the top, leaves the page.
        StandInGuest.tap(medals.findViewById(R.id.back));
        assertTrue(medals.isFinishing());
    }
}
