package com.wellatro.ad.ui.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatro.ad.data.PTRConfig;
import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.AdChannelRefreshHeader;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The pull-to-refresh ad of the home screen's popular channel: the ad server sends it with the
 * splash ads of a returning user's start, the app fetches its picture on Wi-Fi, and pulling the
 * list down shows it above the list; the ad server hears it was seen.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshAdTest {
    private static final String PICTURE = "image/ptr6601.png";
    private static NewsApiServer server;
    private Context networkContext;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @BeforeClass
    public static void startServer() throws Exception {
        // The shipped data set has no home screen ad: this class's stand-in serves one for the
        // popular channel, which its Headlines are here (as the news server sends that channel).
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(NewsApiServer.DATA_SET)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("channels").get(0).getAsJsonObject().addProperty("type", "special");
        data.add("home_ads", new JsonParser().parse("{\"ptrs\": [{\"aid\": 6601, \"adType\": 2, \"template\": 18,"
                + " \"start_time\": \"2020-01-01 00:00:00\", \"end_time\": \"2099-12-31 00:00:00\", \"showTime\": 3000,"
                + " \"image_urls\": [\"" + PICTURE + "\"], \"fromId\": [\"-999\"]}]}"));
        File file = File.createTempFile("ptr-dataset", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("wellatro.standin.newsapi.data", file.getPath());
        try {
            server = StandInGuest.startServer();
        } finally {
            System.clearProperty("wellatro.standin.newsapi.data");
        }
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void signInOnWifi() throws Exception {
        StandInGuest.reset();
        // The app fetches these pictures on Wi-Fi only (the network it saw at its start is passed).
        shadowOf(Looper.getMainLooper()).idle();
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The app reads the network of the application it started with, kept a few seconds: this
        // test's (on Wi-Fi) is read from now on.
        networkContext = ReflectionHelpers.getStaticField(NewNetworkUtil.class, "sContext");
        ReflectionHelpers.setStaticField(NewNetworkUtil.class, "sContext", RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(NewNetworkUtil.class, "mCurrentConnectivity", null);
        // A returning user: the splash ads (and the home screen's with them) are fetched at its start.
        StandInGuest.signIn();
    }

    @After
    public void forgetPullAd() {
        // Back on the network the other tests have (their videos would start on their own on Wi-Fi).
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ReflectionHelpers.setStaticField(NewNetworkUtil.class, "sContext", networkContext);
        ReflectionHelpers.setStaticField(NewNetworkUtil.class, "mCurrentConnectivity", null);
        // The app keeps a pull ad shown (which lets no floating ad show next) a process.
        ReflectionHelpers.setField(AdImpressionManager.getInstance(), "showP2RThisTime", false);
        ReflectionHelpers.setField(AdImpressionManager.getInstance(), "mbPTRIsOngoing", false);
    }

    @Test
    public void pullingThePopularChannelDownShowsTheAd() throws Exception {
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        final File picture = new File(StorageUtil.getImageCachePath() + "/ptr/"
                + StorageUtil.getImageDigestName(server.baseUrl() + PICTURE, 0, null));
        StandInGuest.waitFor(picture::exists);

        final RefreshLayout list = find(home.findViewById(com.wellatro.news.R.id.navi_pager), RefreshLayout.class);
        AdChannelRefreshHeader header = find(list, AdChannelRefreshHeader.class);
        assertNotNull(header);
        final ImageView image = (ImageView) header.findViewById(com.wellatro.news.R.id.refresh_image);
        // Each pull readies the picture for the next one, once the list is back in place.
        list.manualRefresh();
        StandInGuest.waitFor(() -> image.getDrawable() != null);
        list.manualRefresh();
        // The ad server hears it was seen once the refresh is done.
        StandInGuest.waitFor(() -> reported("view") > 0);
    }

    @Test
    public void anAdStartingOnADateShowsFromThatDaysMidnight() throws Exception {
        PTRConfig config = PTRConfig.fromJSON(new JSONObject("{\"aid\": 6602, \"start_time\": \"2020-01-01\","
                + " \"end_time\": \"2099-12-31\"}"));
        assertEquals(TimeUtil.convertYearMonthDate("2020-01-01").getTime(), config.getStartTime());
    }

    /** How many events of the kind the ad server got for the pull ad. */
    private static int reported(String event) {
        int count = 0;
        for (Map<String, String> log : server.adLogs()) {
            if (event.equals(log.get("event")) && "6601".equals(log.get("aid"))) {
                count++;
            }
        }
        return count;
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
