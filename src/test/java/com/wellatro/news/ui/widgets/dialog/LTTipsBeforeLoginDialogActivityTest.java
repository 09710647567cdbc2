package com.wellatro.news.ui.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tip shown before the partner login to an account with no bound phone: it names the account,
 * and "change account" signs it off and goes back to the guide screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LTTipsBeforeLoginDialogActivityTest {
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
    public void changeAccountSignsOff() throws Exception {
        StandInGuest.signIn();
        String nickname = GlobalDataCache.getInstance().getActiveAccount().nickname;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LTTipsBeforeLoginDialogActivity.launch(host);
        LTTipsBeforeLoginDialogActivity tips = Robolectric.buildActivity(LTTipsBeforeLoginDialogActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) tips.findViewById(R.id.tvContent)).getText().toString().contains(nickname));

        tips.findViewById(R.id.tvChangeAccount).performClick();
        assertFalse(GlobalDataCache.getInstance().hasAccount());
        Intent guide = shadowOf(tips).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(tips.isFinishing());
    }
}
