package com.wellatro.news.ui.lists.search.resultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A channel picked in the search opens its result page, which lists the channel's news from the
 * news API stand-in; its bottom bar's button books and unbooks the channel, showing 订阅 or 已订阅.
 * A browser link's page url opens only when it is a page of the app's own sites.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPageActivityTest {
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
    public void searchedChannelListsItsNews() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Channel technology = new Channel();
        technology.id = "c2";
        technology.fromId = "t2";
        technology.name = "Technology";
        technology.type = "category";
        ChannelRouter.searchChannel(host, technology);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final SearchResultPageActivity page = Robolectric.buildActivity(SearchResultPageActivity.class, intent).setup().get();
        StandInGuest.waitFor(() -> {
            View decor = page.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 1600);
            return !UserGuideActivityTest.newsTitles(list(decor)).isEmpty();
        });
        assertEquals(Arrays.asList("A phone that lasts three days on one charge", "Open source tools for small offices"),
                UserGuideActivityTest.newsTitles(list(page.getWindow().getDecorView())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void bottomButtonBooksAndUnbooksTheChannelShowingItsWord() throws Exception {
        StandInGuest.signIn();
        Activity home = UserGuideActivityTest.openHome();
        Channel birdwatching = new Channel();
        birdwatching.id = "c9";
        birdwatching.fromId = "t9";
        birdwatching.name = "Birdwatching";
        birdwatching.type = "category";
        ChannelRouter.searchChannel(home, birdwatching);
        SearchResultPageActivity page = Robolectric.buildActivity(SearchResultPageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final View book = page.findViewById(R.id.bottom_book_channel_btn);
        final TextView word = book.findViewById(R.id.textView);
        assertEquals("订阅", word.getText().toString());
        // The result tabs lie above the pages, not over their first rows.
        View tabs = page.findViewById(R.id.navi_tabs);
        int[] tabsAt = new int[2];
        int[] pagerAt = new int[2];
        tabs.getLocationInWindow(tabsAt);
        page.findViewById(R.id.navi_pager).getLocationInWindow(pagerAt);
        assertTrue(tabs.getHeight() > 0 && tabsAt[1] + tabs.getHeight() <= pagerAt[1]);

        StandInGuest.tap(book);
        StandInGuest.waitFor(() -> GroupDataManager.getInstance().getUserChannel("t9") != null);
        StandInGuest.waitFor(() -> "已订阅".contentEquals(word.getText()));

        // Past the button's 500 ms guard against double taps.
        Thread.sleep(600);
        StandInGuest.tap(book);
        StandInGuest.waitFor(() -> GroupDataManager.getInstance().getUserChannel("t9") == null);
        StandInGuest.waitFor(() -> "订阅".contentEquals(word.getText()));
    }

    @Test
    public void browserLinkWithAPercentInTheChannelNameShowsTheName() throws Exception {
        StandInGuest.signIn();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.example/channel?channelid=c2&channelname=100%25%20Tech"));
        link.setClass(RuntimeEnvironment.getApplication(), SearchResultPageActivity.class);
        SearchResultPageActivity page = Robolectric.buildActivity(SearchResultPageActivity.class, link).setup().get();
        assertEquals("100% Tech", ((TextView) page.findViewById(R.id.txv_title)).getText().toString());
        // A page opened from a browser records the network warning as shown, a process long.
        CommonBusinessModule.getInstance().setNetworkWarningShowed(false);
    }

    @Test
    public void browserLinkOpensItsUrlOnlyWhenItIsAPageOfTheAppsOwnSites() throws Exception {
        StandInGuest.signIn();
        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example/channel?channelid=c2&channelname=Tech&url="
                + Uri.encode("http://outside.example/a")));
        outside.setClass(RuntimeEnvironment.getApplication(), SearchResultPageActivity.class);
        SearchResultPageActivity page = Robolectric.buildActivity(SearchResultPageActivity.class, outside).setup().get();
        assertEquals("Tech", ((TextView) page.findViewById(R.id.txv_title)).getText().toString());
        for (Intent started = shadowOf(page).getNextStartedActivity(); started != null; started = shadowOf(page).getNextStartedActivity()) {
            assertNotEquals(HipuWebViewActivity.class.getName(), started.getComponent().getClassName());
        }

        Intent own = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example/channel?channelid=c2&channelname=Tech&url="
                + Uri.encode("http://m.news.example/hybrid/app/topic")));
        own.setClass(RuntimeEnvironment.getApplication(), SearchResultPageActivity.class);
        page = Robolectric.buildActivity(SearchResultPageActivity.class, own).setup().get();
        assertEquals("http://m.news.example/hybrid/app/topic", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        assertTrue(page.isFinishing());
        CommonBusinessModule.getInstance().setNetworkWarningShowed(false);
    }

    @Test
    public void recreatedPageKeepsOneResultFragment() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Channel technology = new Channel();
        technology.id = "c2";
        technology.fromId = "t2";
        technology.name = "Technology";
        technology.type = "category";
        ChannelRouter.searchChannel(host, technology);
        ActivityController<SearchResultPageActivity> controller = Robolectric.buildActivity(SearchResultPageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        controller.recreate();
        int results = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchResultPageFragment) {
                results++;
            }
        }
        assertEquals(1, results);
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
