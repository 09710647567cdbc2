package com.wellatro.news.ui.newsmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.comment.AddCommentFragment;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.comment.emotion.EmotionGifViewGroup;
import com.wellatro.news.ui.content.web.WebViewCard;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The article screen as a news list card opens it, against the news API stand-in: the article's
 * body and its comments come from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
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

    @After
    public void closeScreens() {
        // Screens left open would still take the app's later broadcasts (night mode) in other tests
        for (ActivityController<NewsActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** The extras of the list's card click (NewsBaseCardViewHelper.launchDocNormal). */
    private final List<ActivityController<NewsActivity>> screens = new ArrayList<>();

    private NewsActivity openFromList(String docId, boolean toComments) {
        News card = new News();
        card.id = docId;
        card.cType = "news";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", 1);
        intent.putExtra("channelid", "-999");
        intent.putExtra("pageType", Card.PageType.News);
        intent.putExtra("scroll_to_comment", toComments);
        ActivityController<NewsActivity> screen = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void articleShowsTheStandInsBodyInItsPage() throws Exception {
        final NewsActivity activity = openFromList("d101", false);
        StandInGuest.waitFor(() -> activity.mCard instanceof ContentCard && ((ContentCard) activity.mCard).content != null);

        assertEquals("City opens its new riverside park", activity.mCard.title);
        assertTrue(((ContentCard) activity.mCard).content.contains("The riverside park opens to the public"));
        assertEquals(WebViewCard.ARTICLE_URL, shadowOf(activity.mContentView.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void shoppingLinkInTheArticleOpensTheShoppingAppWithTheWayBack() throws Exception {
        final NewsActivity activity = openFromList("d101", false);
        StandInGuest.waitFor(() -> activity.mCard instanceof ContentCard && ((ContentCard) activity.mCard).content != null);
        // a shopping app that opens its tbopen links is installed
        ComponentName shop = new ComponentName("com.example.shop", "com.example.shop.Open");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(shop);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tbopen");
        packageManager.addIntentFilterForActivity(shop, filter);

        // the page's link, as the web view hands a tapped one to its client
        WebView web = activity.mContentView.getWebView();
        String link = "https://ifeeds.taobao.com/content/edetail?id=7&src=feed";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Uri opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("tbopen", opened.getScheme());
        assertEquals(link, opened.getQueryParameter("h5Url"));
        assertEquals("ydnormal://deeplink?return=true&src=taobao", opened.getQueryParameter("backURL"));
    }

    @Test
    public void commentsComeFromTheStandIn() throws Exception {
        final NewsActivity activity = openFromList("d101", true);
        final NewsContentListAdapter adapter = activity.mContentView.getNewsContentView().getAdapter();
        StandInGuest.waitFor(() -> adapter.indexOf(ItemType.COMMENT) >= 0);

        assertEquals(2, adapter.getCommentCount());
    }

    @Test
    public void writtenCommentGoesToTheStandInAndOnTopOfTheList() throws Exception {
        // A signed-in user: the comment box sends a guest to sign in first
        GlobalDataCache.getInstance().getActiveAccount().accountType = HipuAccount.WELLATRO_ACCOUNT;
        final NewsActivity activity = openFromList("d102", true);
        // The article's body, once in, sets the page up again with a new comment list: wait for it first
        StandInGuest.waitFor(() -> activity.mCard instanceof ContentCard && ((ContentCard) activity.mCard).content != null);
        final NewsContentListAdapter adapter = activity.mContentView.getNewsContentView().getAdapter();
        StandInGuest.waitFor(() -> adapter.indexOf(ItemType.EMPTY_COMMENT) >= 0);

        activity.findViewById(R.id.write_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddCommentFragment box = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddCommentFragment) {
                box = (AddCommentFragment) f;
            }
        }
        View boxView = box.getView();
        ((EmotionGifViewGroup) boxView.findViewById(R.id.edtCommentGroup)).getEdtComment().setText("Trains every ten minutes would be better.");
        // The send button drops a tap within 500 ms of the clock's start (ClickUtil): the clock is moved on first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The account the app holds now (a guest made at start may have replaced the one above) is signed in.
        GlobalDataCache.getInstance().getActiveAccount().accountType = HipuAccount.WELLATRO_ACCOUNT;
        boxView.findViewById(R.id.btnSend).performClick();
        StandInGuest.waitFor(() -> adapter.getCommentCount() == 1);
        // the list scrolls to the new comment and, a moment later, opens its header
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Comment shown = (Comment) ((CommentViewItem) adapter.getNewsItem(adapter.indexOf(ItemType.COMMENT))).data;
        assertEquals("Trains every ten minutes would be better.", shown.comment);
        // The stand-in keeps it: the article opened again lists it as the user's own comment
        final NewsActivity reopened = openFromList("d102", true);
        StandInGuest.waitFor(() -> reopened.mCard instanceof ContentCard && ((ContentCard) reopened.mCard).content != null);
        final NewsContentListAdapter again = reopened.mContentView.getNewsContentView().getAdapter();
        StandInGuest.waitFor(() -> again.indexOf(ItemType.COMMENT) >= 0);
        Comment listed = (Comment) ((CommentViewItem) again.getNewsItem(again.indexOf(ItemType.COMMENT))).data;
        assertEquals("Trains every ten minutes would be better.", listed.comment);
        assertTrue(listed.mine);
    }
}
