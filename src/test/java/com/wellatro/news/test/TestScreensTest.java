package com.wellatro.news.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellatro.ad.ui.feed.test.InternalFloaingAdActivity;
import com.wellatro.ad.ui.splash.test.InternalLaunchScreenActivity;
import com.wellatro.news.R;
import com.wellatro.news.extensions.ximalaya.XimalayaTestActivity;
import com.wellatro.news.test.module.AbsTest;
import com.wellatro.news.test.module.ad.ShowLocalFloatingAdTest;
import com.wellatro.news.test.module.ad.ShowLocalLaunchScreenTest;
import com.wellatro.news.test.module.card.ChameleonTest;
import com.wellatro.news.test.module.card.TemplateActionTest;
import com.wellatro.news.test.module.info.InternalVersionInfoTest;
import com.wellatro.news.test.module.info.PluginInfoTest;
import com.wellatro.news.test.module.info.ScreenResolutionTest;
import com.wellatro.news.test.module.info.SubmoduleTest;
import com.wellatro.news.test.module.info.WoTest;
import com.wellatro.news.test.module.log.MiguShortVideoErrorTest;
import com.wellatro.news.test.module.network.DownloadTest;
import com.wellatro.news.test.module.network.PushTest;
import com.wellatro.news.test.module.network.SwitchServerTest;
import com.wellatro.news.test.module.others.GlideTest;
import com.wellatro.news.test.module.others.HybridAppSettingsTest;
import com.wellatro.news.test.module.others.LargeScaleTest;
import com.wellatro.news.test.module.others.LocationFromImageTest;
import com.wellatro.news.test.module.others.LoadingViewTest;
import com.wellatro.news.test.module.others.TranslucentSystemBarTest;
import com.wellatro.news.test.module.others.VideoTest;
import com.wellatro.news.test.module.plugin.MiguTvTest;
import com.wellatro.news.test.video.TestVideoActivity;
import com.wellatro.news.ui.settings.SettingsActivity;
import com.wellatro.news.ui.settings.SettingsActivityTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The in-app test screens open as the test menu opens them: a tap on a menu entry starts the
 * screen, which then comes up with its views. A test screen opened from the settings' test entry
 * leaves by its bar's arrow. The stress screen's best-news case fetches the news API stand-in's
 * list over and over until stopped; its case still under construction says that none is selected.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Screens may build the app's API services: they are dropped with the stand-in.
        StandInGuest.stopServer(server);
    }

    private static Activity tapEntry(AbsTest entry, Class<? extends Activity> expected) {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(menu);
        View row = entry.provideContentView(menu, parent);
        row.performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertNotNull(entry.id() + " starts no screen", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, started).setup().get();
        assertFalse(screen.isFinishing());
        return screen;
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        tapEntry(new DownloadTest(), DownloadTestActivity.class);
        tapEntry(new PluginInfoTest(), PluginInfoActivity.class);
        tapEntry(new LoadingViewTest(), TestLoadingViewActivity.class);
        tapEntry(new MiguTvTest(), TestMiguTvActivity.class);
        tapEntry(new ScreenResolutionTest(), TestScreenActivity.class);
        tapEntry(new TranslucentSystemBarTest(), TestTranslucentStatusBarActivity.class);
        tapEntry(new WoTest(), WoTestActivity.class);
        tapEntry(new InternalVersionInfoTest(), InternalVersionInfoActivity.class);
        tapEntry(new GlideTest(), TestGlideActivity.class);
        tapEntry(new LargeScaleTest(), TestLargeScaleActivity.class);
        tapEntry(new LocationFromImageTest(), TestLocationFromImageActivity.class);
        tapEntry(new MiguShortVideoErrorTest(), TestMiguShortVideoErrorActivity.class);
        tapEntry(new HybridAppSettingsTest(), HybridSettingActivity.class);
        tapEntry(new SwitchServerTest(), TestLocalDNSActivity.class);
        tapEntry(new TemplateActionTest(), TemplateTestActivity.class);
        tapEntry(new ChameleonTest(), ChameleonTestActivity.class);
        tapEntry(new VideoTest(), TestVideoActivity.class);
        tapEntry(new ShowLocalFloatingAdTest(), InternalFloaingAdActivity.class);
        tapEntry(new ShowLocalLaunchScreenTest(), InternalLaunchScreenActivity.class);
    }

    @Test
    public void localDnsConfirmWithEmptyPortAndExpiryAddsNoMapAndKeepsTheScreen() {
        TestLocalDNSActivity screen = (TestLocalDNSActivity) tapEntry(new SwitchServerTest(), TestLocalDNSActivity.class);
        int maps = screen.mAdapter.getCount();
        screen.findViewById(R.id.add).performClick();
        screen.findViewById(R.id.addConfirm).performClick();
        assertEquals(maps, screen.mAdapter.getCount());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void largeScaleBestNewsCaseFetchesTheListUntilStopped() throws Exception {
        StandInGuest.reset();
        TestLargeScaleActivity screen = (TestLargeScaleActivity) tapEntry(new LargeScaleTest(), TestLargeScaleActivity.class);
        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView start = (TextView) screen.findViewById(R.id.button);
        TextView output = (TextView) screen.findViewById(R.id.output);
        start.performClick();
        StandInGuest.waitFor(() -> output.getText().toString().contains(" news fetched, last is "));
        start.performClick();
        StandInGuest.waitFor(() -> "Start".equals(start.getText().toString()));
    }

    @Test
    public void largeScaleCaseUnderConstructionSaysNoneIsSelected() throws Exception {
        TestLargeScaleActivity screen = (TestLargeScaleActivity) tapEntry(new LargeScaleTest(), TestLargeScaleActivity.class);
        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(2);
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        TextView start = (TextView) screen.findViewById(R.id.button);
        start.performClick();
        // the case's task runs on its own thread once the screen has laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread worker = new Thread(tasks.get(0));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Start", start.getText().toString());
        assertEquals("No testcase selected", ((TextView) screen.findViewById(R.id.output)).getText().toString());
    }

    @Test
    public void settingsTestEntryAndPushScreenOpenTheirScreens() {
        Activity main = Robolectric.buildActivity(MainTestActivity.class).setup().get();
        assertFalse(main.isFinishing());
        Activity pay = Robolectric.buildActivity(PayTestActivity.class).setup().get();
        assertFalse(pay.isFinishing());
        Activity ximalaya = Robolectric.buildActivity(XimalayaTestActivity.class).setup().get();
        assertFalse(ximalaya.isFinishing());

        Activity push = tapEntry(new PushTest(), TestPushActivity.class);
        push.findViewById(R.id.template_btn).performClick();
        Intent templates = shadowOf(push).getNextStartedActivity();
        assertEquals(TestPushTemplateActivity.class.getName(), templates.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(TestPushTemplateActivity.class, templates).setup().get().isFinishing());
    }

    @Test
    public void submoduleEntryOpensTheInfoScreenOnSubmodules() {
        Activity screen = tapEntry(new SubmoduleTest(), TestActivity.class);
        assertEquals(TestActivity.TYPE_SUBMODULE, screen.getIntent().getIntExtra("type", -1));
    }

    @Test
    public void switchButtonScreenOpens() {
        Activity screen = Robolectric.buildActivity(SwitchButtonTestActivity.class).setup().get();
        assertFalse(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void testScreenOpenedFromTheSettingsLeavesByItsBarsArrow() throws Exception {
        SettingsActivity settings = SettingsActivityTest.openSettings();
        View entry = settings.findViewById(R.id.test);
        entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
        StandInGuest.tap(entry);
        MainTestActivity menu = Robolectric.buildActivity(MainTestActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        final View pages = menu.findViewById(android.R.id.content);
        StandInGuest.tap(StandInGuest.findText(pages, "网络"));
        final View row = StandInGuest.findText(pages, "推送测试");
        // The pager slides to the tab's page as the screen draws.
        StandInGuest.waitFor(() -> {
            pages.draw(new Canvas(Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.ARGB_8888)));
            return StandInGuest.inWindow(row).right <= pages.getWidth();
        });
        StandInGuest.tap(row);
        Activity push = Robolectric.buildActivity(TestPushActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        StandInGuest.tap(SettingsActivityTest.backArrow(push));
        assertTrue(push.isFinishing());
    }
}
