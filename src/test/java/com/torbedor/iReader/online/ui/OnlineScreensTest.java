package com.torbedor.iReader.online.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;

import app.download2.WebJsBridge;

import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.StandInGuest;

import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reader's web screens as its launchers open them, against the book store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineScreensTest {
    private BookStoreServer server;

    @Before
    public void setUp() throws Exception {
        StandInGuest.reset();
        server = BookStoreServer.start(0);
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", server.baseUrl()).commit();
        AppConfig.reload();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends ActivityOnline> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String loadedUrl(ActivityOnline screen) {
        WebFragment page = (WebFragment) screen.getCoverFragmentManager().getTopFragment();
        return shadowOf(page.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void storeHomeLoadsFromTheStoreServer() {
        // as OnlineLauncher.openOnline(URL.URL_ONLINE_HOMEPAGE) starts it
        Intent intent = new Intent(IreaderApplication.getInstance(), ActivityOnline.class);
        intent.putExtra("url", URL.URL_ONLINE_HOMEPAGE);
        intent.putExtra("rightStr", "");
        ActivityOnline store = open(ActivityOnline.class, intent);

        assertTrue(loadedUrl(store), loadedUrl(store).startsWith(server.baseUrl() + URL.URL_ONLINE_HOMEPAGE + "&usr="));
    }

    @Test
    public void screenWithoutAPageCloses() {
        ActivityOnline store = open(ActivityOnline.class, new Intent(IreaderApplication.getInstance(), ActivityOnline.class));
        assertTrue(store.isFinishing());
    }

    @Test
    public void downloadManagerPageHearsTheBookDownloadStates() {
        // as OnlineLauncher.openWeb(activity, url, true) starts it (OpenWebRunnable)
        Intent intent = new Intent(IreaderApplication.getInstance(), ActivityWeb.class);
        intent.putExtra("url", URL.URL_ONLINE_HOMEPAGE);
        intent.putExtra("haveDownloadManager", true);
        intent.putExtra("immediate", false);
        ActivityWeb web = open(ActivityWeb.class, intent);

        WebJsBridge.sendDownloadBroadcast(11001, 4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:download_book_status(11001,'{\"status\":\"download_finish\"}')", loadedUrl(web));
    }

    @Test
    public void feePageShowsTheOrderOfAStoreBooksPricedChapterAndNothingIsPaid() throws Exception {
        // The store page of a book with a priced chapter: its Read button's command names that chapter's order.
        Intent detail = new Intent(IreaderApplication.getInstance(), ActivityOnline.class);
        detail.putExtra("url", URL.URL_BOOK_ONLINE_DETAIL + 11001);
        String page = fetch(loadedUrl(open(ActivityOnline.class, detail)));
        String button = page.substring(page.indexOf("<button onclick=\"") + 17);
        String script = Html.fromHtml(button.substring(0, button.indexOf("\">Read<"))).toString();
        JSONObject command = new JSONObject(script.substring("ZYJS.do_command(JSON.stringify(".length(), script.length() - 2));
        String orderUrl = URL.appendURLParam(command.getJSONObject("Data").getJSONObject("Charging").getString("OrderUrl"));
        // as BookOrderHelper.openOrder starts it from the reading screen
        Intent intent = new Intent(IreaderApplication.getInstance(), ActivityFee.class);
        intent.putExtra("start_from", 1);
        intent.putExtra("feeUrl", orderUrl);
        ActivityFee fee = open(ActivityFee.class, intent);

        assertFalse(fee.isFinishing());
        assertEquals(orderUrl, loadedUrl(fee));
        // The order is the third chapter's, at its price, and asks for a payment that is never made.
        JSONObject order = new JSONObject(fetch(orderUrl)).getJSONObject("Data");
        assertEquals(3, order.getJSONObject("DownloadInfo").getInt("ChapterId"));
        assertEquals("1", order.getJSONObject("Charging").getString("FeeType"));
        assertEquals(10, order.getJSONObject("Charging").getInt("Price"));
        assertEquals(ActivityFee.PAY_STATE_NONE, fee.getPayState());
    }

    private static String fetch(String url) throws Exception {
        try (Scanner in = new Scanner(new java.net.URL(url).openStream(), StandardCharsets.UTF_8.name())) {
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void reOrderPageShowsTheOrderAgainAndNothingIsPaid() {
        String orderUrl = URL.appendURLParam("/zybook3/app/app.php?ca=ChapFee&bid=11001&cid=3");
        Intent home = new Intent(IreaderApplication.getInstance(), ActivityOnline.class);
        home.putExtra("url", URL.URL_ONLINE_HOMEPAGE);
        ActivityOnline store = open(ActivityOnline.class, home);
        // as a re-order is started from the screen in front
        CartoonBookUtil.startReFeeActivity(store, orderUrl);
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(ActivityReFee.class.getName(), intent.getComponent().getClassName());
        ActivityReFee fee = open(ActivityReFee.class, intent);

        assertFalse(fee.isFinishing());
        assertEquals(orderUrl, loadedUrl(fee));
        assertEquals(ActivityFee.PAY_STATE_NONE, fee.getPayState());
    }
}
