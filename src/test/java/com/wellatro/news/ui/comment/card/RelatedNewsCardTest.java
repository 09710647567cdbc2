package com.wellatro.news.ui.comment.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.YdWebViewActivity;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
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
 * The related rows under an article, as a news list card opens it, against the news API
 * stand-in: the other articles of its channel, the related cards an article names (with their
 * pictures, templates, a hot event), a picture gallery's other galleries and a video's partner
 * film and other videos, each opening what it shows.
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

    private NewsActivity open(Card card, String docId, Card.PageType pageType) {
        screen = openPage(card, docId, pageType);
        return screen.get();
    }

    /** The article page of a list's card, with the extras of its click (NewsBaseCardViewHelper.launchDocNormal). */
    public static ActivityController<NewsActivity> openPage(Card card, String docId, Card.PageType pageType) {
        card.id = docId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("source_type", 1);
        intent.putExtra("channelid", "-999");
        intent.putExtra("pageType", pageType);
        return Robolectric.buildActivity(NewsActivity.class, intent).setup();
    }

    public static NewsContentListAdapter adapterOf(NewsActivity activity) {
        return activity.mContentView.getNewsContentView().getAdapter();
    }

    /** The first row of that type, laid out in the page's list. */
    public static View row(final NewsActivity activity, final int type) throws Exception {
        // The article's body, once in, sets the page up again with a new list: read the current one
        StandInGuest.waitFor(() -> adapterOf(activity).indexOf(type) >= 0);
        return rowAt(activity, adapterOf(activity).indexOf(type));
    }

    /** The row at that position, laid out in the page's list. */
    public static View rowAt(NewsActivity activity, int position) {
        RecyclerView list = listOf(activity.getWindow().getDecorView(), adapterOf(activity));
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap within 500 ms of the last one is dropped (TimeUtil.isFastClick): the clock moves on first. */
    public static void tap(View v) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int count(NewsContentListAdapter adapter, int type) {
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            n += adapter.getItemViewType(i) == type ? 1 : 0;
        }
        return n;
    }

    @Test
    public void relatedArticleShowsUnderTheArticleAndOpensOnATap() throws Exception {
        NewsActivity activity = open(new News(), "d101", Card.PageType.News);
        View row = row(activity, ItemType.RELATED_NEWS);
        assertEquals("Morning trains run on the winter timetable", text(row, R.id.news_title));

        tap(row);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d102", ((Card) opened.getSerializableExtra("newsData")).id);
    }

    @Test
    public void relatedRowsSeenAreReportedByTheirDocumentIds() throws Exception {
        NewsActivity activity = open(new News(), "d101", Card.PageType.News);
        row(activity, ItemType.RELATED_NEWS);

        activity.mRelatedPresenter.reportReadDoc("imp1");
        StandInGuest.waitFor(() -> server.realTimeLogs().stream().anyMatch(r -> r.has("docids")
                && "d101".equals(r.get("srcDocid").getAsString())));
        JsonObject report = server.realTimeLogs().stream().filter(r -> r.has("docids")
                && "d101".equals(r.get("srcDocid").getAsString())).findFirst().get();
        assertEquals(new JsonPrimitive("d102"), report.getAsJsonArray("docids").get(0).getAsJsonObject().get("docid"));
    }

    @Test
    public void relevantRowsShowTheirPicturesAndTime() throws Exception {
        NewsActivity activity = open(new News(), "ar01", Card.PageType.News);
        assertEquals("Three bridges in three pictures", text(row(activity, ItemType.RELATED_NEWS_MULTI_IMAGE), R.id.news_title));
        assertEquals(View.VISIBLE, row(activity, ItemType.RELATED_NEWS_MULTI_IMAGE).findViewById(R.id.imgLine).getVisibility());
        assertTrue(text(row(activity, ItemType.RELATED_NEWS_NEW), R.id.time).length() > 0);
        View bigImage = row(activity, ItemType.RELATED_NEWS_BIG_IMAGE_VIDEO);
        // a video's title is marked as one, and its length shows on its picture
        assertEquals("视频 | The harbour at dawn", text(bigImage, R.id.news_title));
        assertEquals("01:00", text(bigImage, R.id.video_duration));

        tap(bigImage);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("ar03", ((Card) opened.getSerializableExtra("newsData")).id);
        assertTrue(opened.getBooleanExtra("video_live", false));
    }

    @Test
    public void templateRowsOpenTheDocumentTheyName() throws Exception {
        NewsActivity activity = open(new News(), "ar01", Card.PageType.News);
        assertEquals("A walk along the old quay", text(row(activity, ItemType.TEMPLATE_3002), R.id.title));
        assertEquals("Five places the fishermen go.", text(row(activity, ItemType.TEMPLATE_3003), R.id.summary));
        View template = row(activity, ItemType.TEMPLATE_3001);
        assertEquals("Night markets by the water", text(template, R.id.title));
        assertEquals("City Guide", text(template, R.id.template_text1));

        tap(template);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d101", ((Card) opened.getSerializableExtra("newsData")).id);
    }

    @Test
    public void hotEventRowOpensItsPage() throws Exception {
        NewsActivity activity = open(new News(), "ar01", Card.PageType.News);
        View hot = row(activity, ItemType.HOT_TRACKING);
        assertEquals("Harbour lights: what changes at night", text(hot, R.id.card_hot_tracking_big_pic_title_text_view));

        tap(hot);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HipuWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.news.example/hot/harbour-lights", opened.getStringExtra("url"));
    }

    @Test
    public void galleryShowsAnotherGalleryThatOpensAsAGallery() throws Exception {
        NewsActivity activity = open(new PictureGalleryCard(), "d302", Card.PageType.PictureGallery);
        View gallery = row(activity, ItemType.RELATED_PIC);
        assertEquals("图集 | Marathon runners train through the frost", text(gallery, R.id.news_title));
        assertEquals("2张", text(gallery, R.id.news_tag));

        tap(gallery);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("d303", ((Card) opened.getSerializableExtra("newsData")).id);
        assertEquals(Card.PageType.PictureGallery, opened.getSerializableExtra("pageType"));
    }

    @Test
    public void videoOffersItsPartnersFilmPage() throws Exception {
        NewsActivity activity = open(new VideoLiveCard(), "ar10", Card.PageType.Video);
        View film = row(activity, ItemType.VIDEO_YOUKU);
        assertEquals("The lighthouse keepers, the whole film", text(film, R.id.news_title));
        assertEquals("来自优酷", text(film, R.id.news_source));

        // without the partner's app, its web page
        tap(film);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(YdWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://m.news.example/partner/ar10", opened.getStringExtra("url"));
    }

    @Test
    public void recommendedVideoPlaysInThePage() throws Exception {
        NewsActivity activity = open(new VideoLiveCard(), "ar10", Card.PageType.Video);
        View video = row(activity, ItemType.VIDEO_RECOMMENDED);
        assertEquals("Seals on the sandbank", text(video, R.id.news_title));

        tap(video);
        assertEquals("ar11", activity.getDocId());
    }

    @Test
    public void moreRecommendedVideosShowAllOfThem() throws Exception {
        NewsActivity activity = open(new VideoLiveCard(), "ar10", Card.PageType.Video);
        View more = row(activity, ItemType.VIDEO_MORE_RECOMMENDED);
        assertEquals(10, count(adapterOf(activity), ItemType.VIDEO_RECOMMENDED));

        tap(more.findViewById(R.id.more_video));
        StandInGuest.waitFor(() -> count(adapterOf(activity), ItemType.VIDEO_RECOMMENDED) == 11);
        assertEquals(-1, adapterOf(activity).indexOf(ItemType.VIDEO_MORE_RECOMMENDED));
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
