package com.wellatro.news.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The utilities that every screen uses, as the app sets them up when it starts. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilitiesTest {

    @Test
    public void startUpGivesContextNetworkStateAndPrompts() {
        Application application = RuntimeEnvironment.getApplication();
        assertSame(application, ContextUtil.getContext());
        assertTrue(NetworkUtil.isNetworkAvailable());

        CustomizedToastUtil.showPrompt("已收藏", true);
        ShadowLooper.idleMainLooper();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // a failed request above 699 shows its status
        CustomizedToastUtil.showApiFailed(702);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("702"));
    }

    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void newsTimesCountFromTheServerClock() {
        assertEquals("刚刚", TimeUtil.convertNewsListTime(ago(10_000), null, 0));
        assertEquals("5分钟前", TimeUtil.convertNewsListTime(ago(5 * 60_000 + 1_000), null, 0));
        // the server clock is 10 minutes ahead of the device
        assertEquals("10分钟前", TimeUtil.convertNewsListTime(ago(1_000), null, 10 * 60_000));
        assertEquals("not a date", TimeUtil.convertNewsTime("not a date", null, 0));
        assertEquals(null, TimeUtil.convertDateTime("2020-01-01"));
        assertNotNull(TimeUtil.convertYearMonthDate("2020-01-01"));
    }

    @Test
    public void dayBoundariesAreChinaStandardTime() {
        // 2020-01-01 15:59:59 UTC is 23:59:59 in Beijing; one second later is the next day there
        long lastSecond = 1577894399000L;
        assertTrue(TimeUtil.isSameDayInCST(lastSecond, lastSecond - 23 * 3600_000L));
        assertFalse(TimeUtil.isSameDayInCST(lastSecond, lastSecond + 1000));
        assertTrue(TimeUtil.getTimesNight() > System.currentTimeMillis());
    }

    @Test
    public void secondTapInsideTheWindowIsDropped() throws InterruptedException {
        assertFalse(TimeUtil.isFastClick(1000));
        // One tap checked twice (a card's click) is one tap, however long the machine takes.
        Thread.sleep(5);
        assertFalse(TimeUtil.isFastClick(1000));
        android.os.SystemClock.sleep(5);
        assertTrue(TimeUtil.isFastClick(1000));
        android.os.SystemClock.sleep(5);
        assertFalse(TimeUtil.isFastClick(1));
    }

    @Test
    public void serverOffsetIsSavedAndApplied() {
        long offset = TimeUtil.calculateTimeOffset(System.currentTimeMillis() / 1000 + 3600);
        assertTrue(Math.abs(offset - 3600_000L) < 2000);
        ContextUtil.getSharedPreferences("cookie").edit().putLong("diffTime", offset).commit();
        assertEquals(1000 + offset, TimeUtil.convertToServerTimeMillis(1000));
    }

    @Test
    public void jsonTextsBecomeObjectsAndBack() throws Exception {
        assertEquals(1, JsonUtil.fromJson("{\"a\":1}", org.json.JSONObject.class).getInt("a"));
        assertEquals(0, JsonUtil.toJson("broken{").length());
        assertEquals("{\"a\":1}", JsonUtil.toJson((Object) JsonUtil.toJson("{\"a\":1}")));
        assertEquals(7, JsonUtil.readIntFromJson(null, "a", 7));
    }

    @Test
    public void nightModeSwitchReachesRegisteredObservers() {
        final boolean[] seen = new boolean[2];
        com.wellatro.news.util.nightmodereceiver.INightModeObserver strong = night -> seen[0] = true;
        com.wellatro.news.util.nightmodereceiver.INightModeObserver weak = night -> seen[1] = true;
        com.wellatro.news.util.nightmodereceiver.NightModeObservable.getInstance().register(strong);
        com.wellatro.news.util.nightmodereceiver.NightModeObservable.getInstance().registerAsWeakReference(weak);
        // what NightModeUtil.switchNightMode broadcasts
        android.support.v4.content.LocalBroadcastManager.getInstance(ContextUtil.getContext())
                .sendBroadcast(new android.content.Intent(com.wellatro.nightmode.util.NightModeUtil.ACTON_NIGHTMODE));
        ShadowLooper.idleMainLooper();
        assertTrue(seen[0] && seen[1]);
    }

    @Test
    public void cachedPicturesAreRecognisedByTheirFirstBytes() throws Exception {
        java.io.File gif = new java.io.File(ContextUtil.getContext().getCacheDir(), "a.img");
        assertTrue(FileUtil.writeStringToFile(gif, "GIF89a...."));
        assertEquals("gif", FileUtil.getFileType(gif.getPath()));
        assertTrue(FileUtil.writeStringToFile(gif, "plain text"));
        assertEquals("", FileUtil.getFileType(gif.getPath()));
    }

    @Test
    public void digestsAreLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtil.getMD5_32("abc"));
        assertEquals("", EncryptUtil.getMD5_32(null));
    }
}
