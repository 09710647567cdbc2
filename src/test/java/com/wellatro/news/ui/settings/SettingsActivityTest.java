package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.R;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.offline.OfflineDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen, opened as the profile page opens it, bound to the offline download service;
 * tapping a switch stores the setting.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void switchStoresTheSetting() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, OfflineDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OfflineDownloadService.class),
                Robolectric.buildService(OfflineDownloadService.class, bind).create().get().onBind(bind));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class))
                .setup().get();
        assertFalse(settings.isFinishing());
        YdSwitchButton location = (YdSwitchButton) settings.findViewById(R.id.commentSendLocationBtn);
        boolean before = UserConfig.getInstance().isCommentSendLocation();
        assertEquals(before, location.isChecked());
        location.toggle();
        assertEquals(!before, UserConfig.getInstance().isCommentSendLocation());
    }
}
