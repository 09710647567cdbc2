package com.wellatro.ad.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardParseHelper;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;
import com.wellatro.yddownload.download.YDDownloadManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * An app ad of a news list: on a metered network its download button asks first, then fetches
 * the app's package.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadCardTest {
    private static NewsApiServer server;
    private ActivityController<Activity> feedScreen;
    private RecyclerView list;
    private NewRecyclerViewAdapter adapter;
    private final List<DownloadEvent> events = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void openList() {
        StandInGuest.reset();
        EventBus.getDefault().register(this);
        feedScreen = Robolectric.buildActivity(Activity.class).setup();
        Activity feed = feedScreen.get();
        list = new RecyclerView(feed);
        list.setLayoutManager(new LinearLayoutManager(feed));
        adapter = new NewRecyclerViewAdapter(new ActionHelperRelatedData(
                RefreshData.fromChannelData(ChannelData.newBuilder().build()), feed), null);
        list.setAdapter(adapter);
        feed.setContentView(list);
    }

    @After
    public void closeList() {
        EventBus.getDefault().unregister(this);
        feedScreen.pause().stop().destroy();
    }

    @Test
    public void downloadButtonFetchesTheAppOnceAgreed() throws Exception {
        // The stand-in serves any file its image path names: the package's bytes.
        final String apk = server.baseUrl() + "image/dailypuzzle.apk";
        View card = show("{'ctype':'advertisement','template':5,'aid':501,'title':'Puzzle of the day',"
                + "'appName':'Daily Puzzle','packageName':'com.example.dailypuzzle',"
                + "'image':'" + server.baseUrl() + "image/puzzle_icon.png',"
                + "'actionUrl':'" + apk + "'}");
        assertEquals(AdCardViewHolder5.class, list.getChildViewHolder(card).getClass());
        final Application app = RuntimeEnvironment.getApplication();

        card.findViewById(R.id.downloadBtn).performClick();
        // On a metered network the user first agrees to the download.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.ad_tip_download_auto),
                ((TextView) ask.findViewById(com.wellatro.news.R.id.txv_message)).getText().toString());
        ask.findViewById(com.wellatro.news.R.id.txv_right_btn).performClick();
        // The package is fetched and kept: its end goes out to the app's download listeners.
        StandInGuest.waitFor(() -> finished(apk));
        assertTrue(YDDownloadManager.Companion.getInstance().getFile(apk, false).length() > 0);
    }

    private boolean finished(String url) {
        for (DownloadEvent event : events) {
            if (url.equals(event.url) && event.status == DownloadManager.STATUS_SUCCESSFUL) {
                return true;
            }
        }
        return false;
    }

    @Subscribe
    public void onDownload(DownloadEvent event) {
        events.add(event);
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
