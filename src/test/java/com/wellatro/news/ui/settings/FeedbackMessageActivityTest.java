package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The service desk's feedback screen, opened as the profile tab opens it: a sent message goes to
 * the news API stand-in, shows in the conversation and clears the input.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackMessageActivityTest {
    private static final String TEXT = "The font is too small on my tablet.";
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
        // The app opens its database once a process, with the first test's context: those handles
        // point at that test's files.
        HipuDBUtil.closeDb();
        ReflectionHelpers.setStaticField(HipuDBUtil.class, "sContext", RuntimeEnvironment.getApplication());
    }

    @Test
    public void sentFeedbackShowsInTheConversation() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackMessageActivity.launch(host);
        final FeedbackMessageActivity feedback = Robolectric.buildActivity(FeedbackMessageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final EditText input = (EditText) feedback.findViewById(R.id.edt_text);
        input.setText(TEXT);
        feedback.findViewById(R.id.txv_send).performClick();

        StandInGuest.waitFor(() -> findText(feedback.findViewById(R.id.lsv_message), TEXT) != null);
        assertEquals(0, input.getText().length());
    }

    @Test
    @Config(fontScale = 0.7f)
    public void aSmallSystemFontKeepsTheInputTextAtItsSize() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackMessageActivity.launch(host);
        FeedbackMessageActivity feedback = Robolectric.buildActivity(FeedbackMessageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        float size = ((EditText) feedback.findViewById(R.id.edt_text)).getTextSize();
        float density = feedback.getResources().getDisplayMetrics().density;

        // 14sp, undone for the small scale: about 14dp, not grown past it
        assertTrue(String.valueOf(size), size > 12 * density && size <= 14 * density);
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
