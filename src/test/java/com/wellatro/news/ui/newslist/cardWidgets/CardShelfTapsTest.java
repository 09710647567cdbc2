package com.wellatro.news.ui.newslist.cardWidgets;

import static com.wellatro.news.ui.newslist.cardWidgets.CardChannels.holderOf;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ImageShareDataAdapter;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * The buttons inside the cards of the stand-in's card channel c_cards_b (opened as a link opens a
 * channel's page) that CardShelfChannelTest's card taps don't reach: a quick news card's share
 * button makes a picture of the news and offers it in the share sheet; its comment button, its
 * label, a complex template's item and the items of the followed accounts card each do their own
 * action.
 */
@RunWith(RobolectricTestRunner.class)
public class CardShelfTapsTest {
    private static NewsApiServer server;
    private ActivityController<SingleNormalChannelPageActivity> screen;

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
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void quickNewsShareOffersAPictureOfTheNewsInTheShareSheet() throws Exception {
        View page = open();
        View quickNews = holderOf(page, "QuickNewsCardViewHolder").itemView;
        // the card is on screen (drawn) before the user taps its share button
        quickNews.draw(new Canvas(Bitmap.createBitmap(quickNews.getWidth(), quickNews.getHeight(),
                Bitmap.Config.ARGB_8888)));
        tap(quickNews.findViewById(R.id.shareView));
        StandInGuest.waitFor(() -> shareSheet() != null);
        ImageShareDataAdapter shared = (ImageShareDataAdapter) shareSheet().getArguments()
                .getSerializable(ShareFragment.KEY_SHARE_DATA_ADAPTER);
        assertTrue(shared.getImagePath(), new File(shared.getImagePath()).length() > 0);
        // the card opens an article: its link is the article's
        assertTrue(shared.url, shared.url.contains("/article/d101"));
    }

    @Test
    public void buttonsInsideACardDoTheirOwnActions() throws Exception {
        View page = open();
        View quickNews = holderOf(page, "QuickNewsCardViewHolder").itemView;
        // the comment button opens the news at its comments
        assertStarted(tap(quickNews.findViewById(R.id.commentView)), "NewsActivity",
                "scroll_to_comment=true");
        // a label does its own action
        assertStarted(tap(StandInGuest.findText(quickNews, "Mountain roads")), "HipuWebViewActivity",
                "url=http://m.news.example/roads");
        // an item of a complex template does the item's action, not the card's, and its "more" item
        // the card's action for more
        View picks = holderOf(page, "TemplateComplexHorizontalViewHolder").itemView;
        assertStarted(tap(StandInGuest.findText(picks, "Market by the river")), "HipuWebViewActivity",
                "url=http://m.news.example/market");
        assertStarted(tap(StandInGuest.findText(picks, "More picks")), "HipuWebViewActivity",
                "url=http://m.news.example/picks/more");
        // a followed account on the followed accounts card opens its profile, and its last item (with
        // nine accounts or more) lists them all (a guest whose bottom bar has no follow tab: its
        // followed page)
        RecyclerView accounts = (RecyclerView) holderOf(page, "SubscribedWemediaCardViewHolder").itemView;
        assertStarted(tap(StandInGuest.findText(accounts, "Harbour Town Daily")), "ProfileFeedActivityV2",
                "profile_id=m5678");
        accounts.scrollToPosition(SubscribedWemediaCardViewHolder.MAX_LENGTH);
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(tap(accounts.findViewHolderForAdapterPosition(SubscribedWemediaCardViewHolder.MAX_LENGTH)
                .itemView), "MyFollowedActivity", "utk=");
    }

    private static void assertStarted(Intent started, String page, String extra) {
        assertTrue(page + " " + started, started != null
                && started.getComponent().getClassName().endsWith("." + page)
                && String.valueOf(started.getExtras()).contains(extra));
    }

    private Fragment shareSheet() {
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareFragment) {
                return f;
            }
        }
        return null;
    }

    /** Taps the view (or the tappable view it lies in) past the lists' 500 ms guards and gives the page it starts. */
    private Intent tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        SystemClock.sleep(600);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the card shelf as a link to a channel does. */
    private View open() throws Exception {
        screen = CardChannels.openShelf(Robolectric.buildActivity(Activity.class).setup().get());
        return screen.get().getWindow().getDecorView();
    }
}
