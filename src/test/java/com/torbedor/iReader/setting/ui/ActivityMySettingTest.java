package com.torbedor.iReader.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.NovelsTab;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.standin.BookStoreServer;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * The reader's settings, opened from the Me tab of the home screen's Novels tab: after night mode
 * is switched (the screen is made again), Advance setting opens the reading settings, and a
 * switch changed there is still on when they are opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMySettingTest {
    private static NewsApiServer news;
    private static BookStoreServer store;
    private final boolean volumeKey = ConfigMgr.getInstance().getReadConfig().mEnableVolumeKey;

    @BeforeClass
    public static void startServers() throws Exception {
        news = StandInGuest.startServer();
        store = BookStoreServer.start(0);
    }

    @AfterClass
    public static void stopServers() {
        store.stop();
        StandInGuest.stopServer(news);
    }

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
    }

    @After
    public void restore() {
        NovelsTab.close(news);
        new ConfigChanger().enableNightMode(false, false);
        new ConfigChanger().enableVolumeKey(volumeKey);
        // the news app followed the reader into night mode (TorbeDorNovelManager): back to day
        if (NightModeConfig.getInstance().getNightMode()) {
            NightModeUtil.switchNightMode();
        }
    }

    @Test
    public void advanceSettingOpensTheReadingSettingsWhichKeepAChange() throws Exception {
        NovelsTab.tap(NovelsTab.open(news, store), R.id.id_top_tab_mine).findViewById(R.id.me_list_item_setting).performClick();
        ActivityController<ActivityMySetting> settings = Robolectric.buildActivity(ActivityMySetting.class, nextStarted()).setup();
        assertFalse(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
        tapItem(settings.get(), "夜间模式");
        assertTrue(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);

        tapItem(settings.get(), "高级设置");
        Intent open = nextStarted();
        assertEquals(ActivityReaderSetting.class.getName(), open.getComponent().getClassName());
        ActivityReaderSetting reading = Robolectric.buildActivity(ActivityReaderSetting.class, open).setup().get();
        assertEquals(volumeKey, switchOf(reading).isChecked());
        tapItem(reading, "音量键翻页");
        assertEquals(!volumeKey, ConfigMgr.getInstance().getReadConfig().mEnableVolumeKey);
        reading.finish();

        tapItem(settings.get(), "高级设置");
        ActivityReaderSetting again = Robolectric.buildActivity(ActivityReaderSetting.class, nextStarted()).setup().get();
        assertEquals(!volumeKey, switchOf(again).isChecked());
    }

    private static PreferenceSwitch switchOf(Activity reading) {
        return (PreferenceSwitch) ((FragmentSettingDefault) reading.getFragmentManager()
                .findFragmentById(R.id.fragment_container)).findPreference(reading.getString(R.string.setting_key_read_sound_key));
    }

    /** Taps the settings item with that title (past the reader's quick-tap guard). */
    private static void tapItem(Activity screen, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandInGuest.findText(list.getChildAt(i), title) != null) {
                ReflectionHelpers.setStaticField(Util.class, "sLastClickTime", 0L);
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
