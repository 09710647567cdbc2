package com.wellatro.news.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.GroupCreateActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The channel search of the interest-folder screen: a word typed finds the news API stand-in's
 * channels the user has not subscribed to; the one picked goes back to the folder screen; one
 * already picked for the folder is not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchChannelForInterestActivityTest {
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

    /** The folder screen as the channel editor opens it, and its search as its search row opens it. */
    private static GroupCreateActivity openFolderScreen() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        GroupCreateActivity.launchForCreate(editor, null, 0);
        return Robolectric.buildActivity(GroupCreateActivity.class, shadowOf(editor).getNextStartedActivity())
                .setup().get();
    }

    private static SearchChannelForInterestActivity search(Intent intent, String word) throws Exception {
        final SearchChannelForInterestActivity search = Robolectric.buildActivity(
                SearchChannelForInterestActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.edtKeyword)).setText(word);
        return search;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pickedChannelGoesBackToTheFolder() throws Exception {
        GroupCreateActivity folder = openFolderScreen();
        folder.findViewById(R.id.search_channel).performClick();
        ShadowActivity.IntentForResult request = shadowOf(folder).getNextStartedActivityForResult();
        final SearchChannelForInterestActivity search = search(request.intent, "bird");
        // With the focus on the results, a touch on the search box's middle focuses the box
        EditText box = search.findViewById(R.id.edtKeyword);
        assertTrue(search.findViewById(R.id.recyclerView).requestFocus());
        assertFalse(box.isFocused());
        StandInGuest.tap(box);
        assertTrue(box.isFocused());
        assertEquals(1, StandInGuest.shownCount(search.getWindow().getDecorView(), "取消"));
        final RecyclerView results = search.findViewById(R.id.recyclerView);
        StandInGuest.waitFor(() -> findText(results, "Birdwatching") != null);

        View row = (View) findText(results, "Birdwatching").getParent();
        StandInGuest.tap(row.findViewById(R.id.channel_subscribe));
        assertTrue(row.findViewById(R.id.channel_unsubscribe).isShown());
        StandInGuest.tap(search.findViewById(R.id.btnCancel));

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        ArrayList<InterestChannelBridge> picked = shadowOf(search).getResultIntent()
                .getParcelableArrayListExtra("channel_result");
        assertEquals(1, picked.size());
        assertEquals("Birdwatching", picked.get(0).toChannel().name);
        shadowOf(folder).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(folder.findViewById(R.id.gdv_selected_channel), "Birdwatching"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void channelAlreadyPickedIsNotOfferedAgain() throws Exception {
        final SearchChannelForInterestActivity first = search(new Intent(), "bird");
        StandInGuest.waitFor(() -> findText(first.findViewById(R.id.recyclerView), "Birdwatching") != null);
        StandInGuest.tap(((View) findText(first.findViewById(R.id.recyclerView), "Birdwatching").getParent())
                .findViewById(R.id.channel_subscribe));
        first.onBackPressed();

        // The folder screen hands its picks to the search it opens again
        Intent again = new Intent().putParcelableArrayListExtra("channel_result",
                shadowOf(first).getResultIntent().<InterestChannelBridge>getParcelableArrayListExtra("channel_result"));
        final SearchChannelForInterestActivity second = search(again, "bird");
        final RecyclerView results = second.findViewById(R.id.recyclerView);
        StandInGuest.waitFor(() -> findText(results, "Bird migration") != null);

        assertNull(findText(results, "Birdwatching"));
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
