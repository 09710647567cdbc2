package com.wellatro.news.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.news.test.module.AbsTest;
import com.wellatro.news.test.module.info.PluginInfoTest;
import com.wellatro.news.test.module.info.ScreenResolutionTest;
import com.wellatro.news.test.module.info.SubmoduleTest;
import com.wellatro.news.test.module.info.WoTest;
import com.wellatro.news.test.module.network.DownloadTest;
import com.wellatro.news.test.module.others.LoadingViewTest;
import com.wellatro.news.test.module.others.TranslucentSystemBarTest;
import com.wellatro.news.test.module.plugin.MiguTvTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app test screens open as the test menu opens them: a tap on a menu entry starts the
 * screen, which then comes up with its views.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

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
}
