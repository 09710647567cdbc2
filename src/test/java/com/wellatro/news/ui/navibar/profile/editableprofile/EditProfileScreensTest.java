package com.wellatro.news.ui.navibar.profile.editableprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

/**
 * The profile editor, opened as the settings and profile pages open it: its gender row opens the
 * gender chooser, whose choice is sent to the news API stand-in and kept on the account.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileScreensTest {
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
    public void genderChoiceIsSentAndKept() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditProfilePageActivity.launch(host);
        Intent edit = shadowOf(host).getNextStartedActivity();
        EditProfilePageActivity page = Robolectric.buildActivity(EditProfilePageActivity.class, edit).setup().get();

        page.findViewById(R.id.edit_gender).performClick();
        Intent gender = shadowOf(page).getNextStartedActivity();
        assertEquals(EditGenderActivity.class.getName(), gender.getComponent().getClassName());
        final EditGenderActivity chooser = Robolectric.buildActivity(EditGenderActivity.class, gender).setup().get();
        chooser.findViewById(R.id.women).performClick();

        StandInGuest.waitFor(chooser::isFinishing);
        assertEquals(EditGenderActivity.WOMEN, GlobalDataCache.getInstance().getActiveAccount().gender);
    }
}
