package com.wellatro.news.ui.newslist.newstructure.ugc.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.publishjoke.JokePublishActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user's own posts: a joke published on the publish screen goes to the news API stand-in and
 * shows on the "published" page (opened as the joke channel's header opens it), and deleting it
 * there leaves the page empty; a publish token the stand-in refuses is renewed.
 */
@RunWith(RobolectricTestRunner.class)
public class UGCActivityTest {
    private static final String JOKE = "My cat learned to open the fridge.";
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
    public void publishedJokeIsListedAndDeleted() throws Exception {
        StandInGuest.signIn();
        UserConfig.getInstance().setJokePublishToken("");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<JokePublishActivity> publish = Robolectric.buildActivity(JokePublishActivity.class,
                new Intent(host, JokePublishActivity.class)).setup();
        // The screen asks for its publish token when it opens
        StandInGuest.waitFor(() -> !UserConfig.getInstance().getJokePublishToken().isEmpty());
        ((EditText) publish.get().findViewById(R.id.edit_jokepublish_content)).setText(JOKE);
        publish.get().findViewById(R.id.right_button).performClick();
        StandInGuest.waitFor(() -> publish.get().isFinishing());
        publish.pause().stop().destroy();

        // The page as the joke channel's header opens it
        Intent intent = new Intent(host, UGCActivity.class);
        intent.putExtra("channelid", "c5");
        intent.putExtra("from_id", "t5");
        ActivityController<UGCActivity> ugc = Robolectric.buildActivity(UGCActivity.class, intent).setup();
        final View list = ugc.get().findViewById(R.id.ugc_recycle_view);
        StandInGuest.waitFor(() -> findText(list, JOKE) != null);

        // Manage, pick the joke, delete it and confirm
        ugc.get().findViewById(R.id.right_button).performClick();
        StandInGuest.waitFor(() -> find(list, R.id.ugc_img_select) != null);
        find(list, R.id.ugc_img_select).performClick();
        ugc.get().findViewById(R.id.bottom_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.txv_left_btn).performClick();
        StandInGuest.waitFor(() -> findText(list, JOKE) == null);
        assertEquals(View.VISIBLE, ugc.get().findViewById(R.id.ugc_empty_view).getVisibility());
        ugc.pause().stop().destroy();
    }

    @Test
    public void staleTokenIsRenewedAndTheNextTapPublishes() throws Exception {
        StandInGuest.signIn();
        // A cached token that has not run out by its date but that the stand-in never handed out
        UserConfig.getInstance().setJokePublishToken("old__" + (System.currentTimeMillis() / 1000 + 3600));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<JokePublishActivity> publish = Robolectric.buildActivity(JokePublishActivity.class,
                new Intent(host, JokePublishActivity.class)).setup();
        ((EditText) publish.get().findViewById(R.id.edit_jokepublish_content)).setText(JOKE);
        publish.get().findViewById(R.id.right_button).performClick();
        StandInGuest.waitFor(() -> !UserConfig.getInstance().getJokePublishToken().startsWith("old__"));
        assertFalse(publish.get().isFinishing());

        publish.get().findViewById(R.id.right_button).performClick();
        StandInGuest.waitFor(() -> publish.get().isFinishing());
        publish.pause().stop().destroy();
    }

    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
