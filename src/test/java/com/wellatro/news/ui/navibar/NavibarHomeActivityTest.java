package com.wellatro.news.ui.navibar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home screen's news lists, reached from the launcher: a tapped card opens its article, a
 * tapped channel tab shows that channel's news, and tapping the home tab again fetches the
 * channel's list anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NavibarHomeActivityTest {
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
    public void tappedCardOpensItsArticle() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        RecyclerView list = UserGuideActivityTest.homeList(home);

        list.getChildAt(0).performClick();

        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("d101", ((Card) article.getSerializableExtra("newsData")).id);
        assertEquals("-999", article.getStringExtra("channelid"));
        // The article screen opens on that story, its page loading in the content web view.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, article).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("d101", news.getDocId());
        WebView page = (WebView) news.findViewById(R.id.content_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/article"));
    }

    @Test
    public void tappedChannelTabShowsThatChannelsNews() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navi_tabs)).getChildAt(0);

        // A finger's touch: the tab strip lies below the top bar, uncovered.
        StandInGuest.tap(tabRow.getChildAt(1));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 200 && !titles.contains("Open source tools for small offices"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            titles = UserGuideActivityTest.newsTitles(currentPageList(home));
        }
        // The Technology channel's stories, newest first.
        assertEquals(Arrays.asList("A phone that lasts three days on one charge", "Open source tools for small offices"),
                titles);
    }

    @Test
    public void tappingTheHomeTabAgainRefreshesTheList() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        RecyclerView list = UserGuideActivityTest.homeList(home);
        assertEquals("Morning trains run on the winter timetable",
                ((TextView) list.getChildAt(1).findViewById(R.id.news_title)).getText().toString());
        String before = secondCardComments(list);

        // Another reader comments on the second story meanwhile.
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl()
                + "interact/add-comment?docid=d102&comment=Helpful").openConnection();
        assertEquals(200, post.getResponseCode());
        post.disconnect();
        // The bottom bar drops a tap within 500 ms of its last one.
        Thread.sleep(600);

        ((ViewGroup) home.findViewById(R.id.app_tab)).getChildAt(0).performClick();
        for (int i = 0; i < 200 && secondCardComments(list).equals(before); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertEquals("1评", secondCardComments(list));
    }

    @Test
    public void fragmentContainerKeepsItsOwnViewOverTheFragmentPagesItAdds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentContainer container = new FragmentContainer(activity);
        container.setId(View.generateViewId());
        List<String> tapped = new ArrayList<>();
        View bar = new View(activity);
        bar.setOnClickListener(v -> tapped.add("bar"));
        container.addView(bar);
        activity.setContentView(container);

        container.setPrimaryFragment(activity.getSupportFragmentManager(), TapPage.named("a", tapped), "a");
        container.setPrimaryFragment(activity.getSupportFragmentManager(), TapPage.named("b", tapped), "b");
        shadowOf(Looper.getMainLooper()).idle();

        // Drawn as the fragments' pages [a, b], then the container's own view on top.
        StandInGuest.tap(container);
        assertEquals(Arrays.asList("bar"), tapped);
    }

    /** A page that notes its name when tapped. */
    public static class TapPage extends Fragment {
        private List<String> tapped;

        static TapPage named(String name, List<String> tapped) {
            TapPage page = new TapPage();
            Bundle args = new Bundle();
            args.putString("name", name);
            page.setArguments(args);
            page.tapped = tapped;
            return page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View page = new View(inflater.getContext());
            page.setOnClickListener(v -> tapped.add(getArguments().getString("name")));
            return page;
        }
    }

    /** The news list of the channel page the pager shows now. */
    private static RecyclerView currentPageList(NavibarHomeActivity home) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.navi_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin())) {
                return findList(page);
            }
        }
        return null;
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    private static String secondCardComments(RecyclerView list) {
        TextView comments = (TextView) list.getChildAt(1).findViewById(R.id.txtCommentCount);
        return comments.isShown() ? comments.getText().toString() : "";
    }
}
