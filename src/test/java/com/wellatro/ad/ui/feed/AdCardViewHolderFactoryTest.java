package com.wellatro.ad.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.AdVideoContentActivity;
import com.wellatro.ad.ui.content.ad_picture_gallery.AdSuperPictureGalleryActivity;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardParseHelper;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.content.AdHipuWebViewActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Ad cards of a news list: the list's adapter draws each with the holder its template picks, and a
 * tap opens the ad's own page (the picture gallery of a super picture ad, the video landing page of
 * a video ad, the ad web view for the landing page of any other, these two reached through the
 * app's router).
 */
@RunWith(RobolectricTestRunner.class)
public class AdCardViewHolderFactoryTest {
    private ActivityController<Activity> feedScreen;
    private Activity feed;
    private RecyclerView list;
    private NewRecyclerViewAdapter adapter;
    private Object routerContext;

    @Before
    public void openList() throws Exception {
        // The router keeps the application it was started with a process: this test's application
        // starts the pages it opens without a screen, until the test ends.
        routerContext = StandInGuest.routeFrom(RuntimeEnvironment.getApplication());
        feedScreen = Robolectric.buildActivity(Activity.class).setup();
        feed = feedScreen.get();
        list = new RecyclerView(feed);
        list.setLayoutManager(new LinearLayoutManager(feed));
        adapter = new NewRecyclerViewAdapter(new ActionHelperRelatedData(
                RefreshData.fromChannelData(ChannelData.newBuilder().build()), feed), null);
        list.setAdapter(adapter);
        feed.setContentView(list);
    }

    @After
    public void closeList() throws Exception {
        // The list's video ad plays in the app's video player until its screen goes.
        feedScreen.pause().stop().destroy();
        StandInGuest.routeFrom(routerContext);
    }

    @Test
    public void superPictureAdShowsItsPicturesCountAndOpensItsGallery() throws Exception {
        View card = show("{'ctype':'advertisement','template':45,'aid':4501,'title':'Winter coats, all sizes',"
                + "'source':'Coat Shop','image':'http://127.0.0.1:1/coat.png',"
                + "'MultiClickType':[{'img_url':'http://127.0.0.1:1/coat1.png','title':'Wool coat','summary':'Warm'},"
                + "{'img_url':'http://127.0.0.1:1/coat2.png','title':'Rain coat','summary':'Dry'}]}");

        assertEquals(AdCardViewHolder45.class, list.getChildViewHolder(card).getClass());
        assertEquals("Winter coats, all sizes", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("2图", ((TextView) card.findViewById(R.id.picture_number)).getText().toString());

        card.performClick();
        Intent started = shadowOf(feed).getNextStartedActivity();
        assertEquals(AdSuperPictureGalleryActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AdSuperPictureGalleryActivity> gallery = Robolectric.buildActivity(AdSuperPictureGalleryActivity.class, started).setup();
        assertEquals(2, ((RecyclerView) gallery.get().findViewById(R.id.recyclerGallery)).getAdapter().getItemCount());
        assertEquals("Wool coat", ((TextView) gallery.get().findViewById(R.id.describeTitle)).getText().toString());
        gallery.pause().stop().destroy();
    }

    @Test
    public void videoAdOpensItsVideoLandingPage() throws Exception {
        View card = show("{'ctype':'advertisement','template':7,'aid':701,'title':'Ride the new city bike',"
                + "'image':'http://127.0.0.1:1/bike.png','video_type':1,'videoUrl':'http://127.0.0.1:1/bike.mp4',"
                + "'videoDuration':75,'url':'http://127.0.0.1:1/bike?aid=__AID__'}");
        assertEquals(AdCardViewHolder7.class, list.getChildViewHolder(card).getClass());

        card.performClick();
        Intent started = nextStarted();
        assertEquals(AdVideoContentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(701L, ((AdvertisementCard) started.getSerializableExtra("ad_card")).getAid());

        ActivityController<AdVideoContentActivity> page = Robolectric.buildActivity(AdVideoContentActivity.class, started).setup();
        assertEquals("Ride the new city bike", ((TextView) page.get().findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("01:15", ((TextView) page.get().findViewById(R.id.video_duration)).getText().toString());
        YdWebViewFragment landing = (YdWebViewFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.webFragment);
        // The landing page is the ad's click URL with its id filled in.
        WebView web = (WebView) landing.getView().findViewById(com.wellatro.news.R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1:1/bike?aid=701"));
        page.pause().stop().destroy();
    }

    @Test
    public void plainAdOpensItsLandingPageInTheAdWebView() throws Exception {
        View card = show("{'ctype':'advertisement','template':3,'aid':301,'title':'Winter tyres fitted today',"
                + "'image':'http://127.0.0.1:1/tyres.png','url':'http://127.0.0.1:1/tyres?aid=__AID__'}");
        assertEquals(AdCardViewHolder3.class, list.getChildViewHolder(card).getClass());

        card.performClick();
        Intent started = nextStarted();
        assertEquals(AdHipuWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/tyres?aid=301", started.getStringExtra("url"));
    }

    @Test
    public void articleAdOpensItsArticle() throws Exception {
        View card = show("{'ctype':'advertisement','template':3,'aid':302,'type':2,'docid':'d101',"
                + "'title':'Read about the park','image':'http://127.0.0.1:1/park.png'}");

        card.performClick();
        Intent started = nextStarted();
        assertEquals(NewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("d101", started.getStringExtra("docid"));
    }

    @Test
    public void carouselAdDrawnAgainInItsCardPagesThroughItsOwnPictures() throws Exception {
        show("{'ctype':'advertisement','template':19,'aid':1901,'title':'Lamps',"
                + "'image_urls':['http://127.0.0.1:1/l1.png','http://127.0.0.1:1/l2.png'],'multi_titles':['Desk lamp','Floor lamp'],'multi_urls':['http://127.0.0.1:1/desk','http://127.0.0.1:1/floor']}");
        // the list's next carousel ad takes the same card
        View card = show("{'ctype':'advertisement','template':19,'aid':1902,'title':'Chairs',"
                + "'image_urls':['http://127.0.0.1:1/c1.png','http://127.0.0.1:1/c2.png','http://127.0.0.1:1/c3.png'],"
                + "'multi_titles':['Arm chair','Desk chair','Stool'],"
                + "'multi_urls':['http://127.0.0.1:1/arm','http://127.0.0.1:1/desk','http://127.0.0.1:1/stool']}");

        assertEquals(5, ((ViewPager) card.findViewById(R.id.ad_image_pager)).getAdapter().getCount());
        assertEquals("Arm chair", ((TextView) card.findViewById(R.id.ad_title)).getText().toString());
    }

    @Test
    public void nearbyShopAdShowsItsDistanceWhereNumbersTakeAComma() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            View card = show("{'ctype':'advertisement','template':73,'aid':7301,'title':'Fresh bread',"
                    + "'image':'http://127.0.0.1:1/bread.png','distance':12.3,'businessCenter':'Old Town'}");
            assertEquals("12.3km", ((TextView) card.findViewById(R.id.distance)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * The screen the tap started: the app's router starts it from its own thread pool, from the
     * application when no screen is handed to it.
     */
    private Intent nextStarted() throws Exception {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            started = shadowOf(feed).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        assertNotNull(started);
        return started;
    }

    /** Hands the card, as the news API sends it, to the list's adapter and lays the list out. */
    private View show(String json) throws Exception {
        Card card = CardParseHelper.createFrom(new JSONObject(json.replace('\'', '"')));
        adapter.updateData(Collections.singletonList(card), null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }
}
