package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.message.presentation.ui.MessageListActivity;
import com.wellatro.news.ui.settings.history.HistoryActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile page, opened as the user's own feed page opens it: it shows the account's nickname
 * and the start of its introduction; the nickname and introduction rows open their editors, whose
 * text goes to the news API stand-in to wait for approval (an introduction too long or without 4
 * letters in a row is refused before any request); the editor's clear button empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageActivityTest {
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
    public void signIn() throws Exception {
        StandInGuest.reset();
        StandInGuest.signIn();
    }

    @Test
    public void introductionIsShownAndTheEditedOneSentForApproval() throws Exception {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        account.introduction = "Reads the morning news on the train";
        ProfilePageActivity page = openProfilePage();
        assertEquals(account.nickname, ((TextView) page.findViewById(R.id.nickname)).getText().toString());
        assertEquals("Reads the ...", ((TextView) page.findViewById(R.id.introduction)).getText().toString());

        final IntroductionEditActivity editor = openEditor(page);
        ((EditText) editor.findViewById(R.id.nickname)).setText("Reads the evening news");
        editor.findViewById(R.id.save).performClick();

        StandInGuest.waitFor(editor::isFinishing);
        assertEquals(editor.getString(R.string.intro_wait_for_approval), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newNicknameIsSentForApprovalAndTheOldOneStays() throws Exception {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        String name = account.nickname;
        ProfilePageActivity page = openProfilePage();
        page.findViewById(R.id.nickname).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(NicknameEditActivity.class.getName(), edit.getComponent().getClassName());
        final NicknameEditActivity editor = Robolectric.buildActivity(NicknameEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.nickname)).setText("Evening Reader");
        editor.findViewById(R.id.save).performClick();

        StandInGuest.waitFor(editor::isFinishing);
        assertEquals(editor.getString(R.string.nickname_wait_for_approval), ShadowToast.getTextOfLatestToast());
        assertEquals(name, account.nickname);
    }

    @Test
    public void clearEmptiesTheNicknameEditor() {
        ProfilePageActivity page = openProfilePage();
        page.findViewById(R.id.nickname).performClick();
        NicknameEditActivity editor = Robolectric.buildActivity(NicknameEditActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        EditText text = (EditText) editor.findViewById(R.id.nickname);
        text.setText("Evening Reader");
        editor.findViewById(R.id.clear).performClick();
        assertEquals("", text.getText().toString());
    }

    @Test
    public void tooLongOrLetterlessIntroductionIsRefused() throws Exception {
        IntroductionEditActivity editor = openEditor(openProfilePage());
        EditText text = (EditText) editor.findViewById(R.id.nickname);

        text.setText("This introduction goes on and on well past the sixty characters allowed");
        editor.findViewById(R.id.save).performClick();
        assertEquals(editor.getString(R.string.profile_introduciton_length_warning), ShadowToast.getTextOfLatestToast());

        text.setText("a b c !");
        editor.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(editor.getString(R.string.introduction_limitation), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void extraOptionsOpenTheReadingHistoryAndTheMessages() {
        // Opened from the user's own feed page the options are hidden; without that extra they show.
        assertEquals(View.GONE, openProfilePage().findViewById(R.id.optionalItems).getVisibility());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProfilePageActivity page = Robolectric.buildActivity(ProfilePageActivity.class,
                new Intent(caller, ProfilePageActivity.class)).setup().get();

        page.findViewById(R.id.readingHistory).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.messageCenter).performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static ProfilePageActivity openProfilePage() {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(feed, ProfilePageActivity.class);
        intent.putExtra("hideExtraOption", true);
        return Robolectric.buildActivity(ProfilePageActivity.class, intent).setup().get();
    }

    private static IntroductionEditActivity openEditor(ProfilePageActivity page) {
        page.findViewById(R.id.introduction).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(IntroductionEditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(IntroductionEditActivity.class, edit).setup().get();
    }
}
