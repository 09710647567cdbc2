package com.wellatro.news.ui.comment.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.newsmain.NewsActivity;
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

/**
 * The related articles under an article, as a news list card opens it, against the news API
 * stand-in: the other articles of its channel, each opening its own article.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedNewsCardTest {
    private static NewsApiServer server;
    private ActivityController<NewsActivity> screen;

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
    public void closeScreen() {
        // A screen left open would still take the app's later broadcasts (night mode) in other tests
        screen.pause().stop().destroy();
    }

    @Test
    public void relatedArticleShowsUnderTheArticleAndOpensOnATap() throws Exception {
        // the extras of the list's card click (NewsBaseCardViewHelper.launchDocNormal)
        News card = new News();
        card.id = "d101";
        card.cType = "news";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", 1);
        intent.putExtra("channelid", "-999");
        intent.putExtra("pageType", Card.PageType.News);
        screen = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        final NewsActivity activity = screen.get();
        // The article's body, once in, sets the page up again with a new list: read the current one
        StandInGuest.waitFor(() ->
                activity.mContentView.getNewsContentView().getAdapter().indexOf(ItemType.RELATED_NEWS) >= 0);
        NewsContentListAdapter adapter = activity.mContentView.getNewsContentView().getAdapter();
        RecyclerView list = listOf(activity.getWindow().getDecorView(), adapter);
        int position = adapter.indexOf(ItemType.RELATED_NEWS);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView title = row.findViewById(R.id.news_title);
        assertEquals("Morning trains run on the winter timetable", title.getText().toString());

        // A tap within 500 ms of the clock's start is dropped (TimeUtil.isFastClick)
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        row.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d102", ((Card) opened.getSerializableExtra("newsData")).id);
    }

    /** The list under v that shows the adapter's rows. */
    private static RecyclerView listOf(View v, RecyclerView.Adapter<?> adapter) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() == adapter) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView list = listOf(((ViewGroup) v).getChildAt(i), adapter);
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
