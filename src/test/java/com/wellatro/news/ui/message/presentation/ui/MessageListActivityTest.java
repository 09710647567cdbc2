package com.wellatro.news.ui.message.presentation.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * The message centre, opened as the profile tab opens it when only notices are unread, loads the
 * notices from the news API stand-in into its list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    private static final String NOTICE = "Read today's headlines on the home page.";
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
    public void noticesLoadFromTheServer() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.generateLaunchIntent(host, 0, 2)).setup().get();
        StandInGuest.waitFor(() -> findText(messages.getWindow().getDecorView(), NOTICE) != null);
        assertNotNull(findText(messages.getWindow().getDecorView(), NOTICE));
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
