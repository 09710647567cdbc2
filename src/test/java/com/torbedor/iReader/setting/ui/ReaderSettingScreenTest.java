package com.torbedor.iReader.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Config.ConfigMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reading settings as the reader's menu opens them: the lists show and keep their choice. */
@RunWith(RobolectricTestRunner.class)
public class ReaderSettingScreenTest {

    @Test
    public void screenOffTimeListShowsAndKeepsTheChosenTime() {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        ReadSettingLauncher.start(reader, ReadSettingLauncher.TYPE_DEFAULT);
        Intent open = shadowOf(reader).getNextStartedActivity();
        ActivityReaderSetting screen = Robolectric.buildActivity(ActivityReaderSetting.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentSettingDefault settings = null;
        for (Fragment f : screen.getFragmentManager().getFragments()) {
            if (f instanceof FragmentSettingDefault) {
                settings = (FragmentSettingDefault) f;
            }
        }

        ListPreference closeTime = (ListPreference) settings.findPreference(screen.getString(R.string.setting_key_screen_close_time));
        assertEquals("5分钟", closeTime.getSummary().toString());
        closeTime.getOnPreferenceChangeListener().onPreferenceChange(closeTime, "10");
        assertEquals("10分钟", closeTime.getSummary().toString());
        assertEquals(10, ConfigMgr.getInstance().getReadConfig().mCustomLightUpTime);

        ListPreference progress = (ListPreference) settings.findPreference(screen.getString(R.string.setting_key_read_progress_mode));
        progress.getOnPreferenceChangeListener().onPreferenceChange(progress, "1");
        assertEquals("本章", progress.getSummary().toString());
        assertEquals(1, ConfigMgr.getInstance().getReadConfig().mCustomReadProgressMode);
    }
}
