package com.wellatro.news.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.R;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.settings.about.AboutActivity;
import com.wellatro.news.ui.offline.OfflineDownloadService;
import com.wellatro.standin.StandInGuest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settings screen, opened as the profile page opens it, bound to the offline download service;
 * tapping a switch stores the setting. The default bar's back arrow, at the bar's left, leaves the
 * settings screen and the about screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void switchStoresTheSetting() {
        SettingsActivity settings = openSettings();
        assertFalse(settings.isFinishing());
        YdSwitchButton location = (YdSwitchButton) settings.findViewById(R.id.commentSendLocationBtn);
        boolean before = UserConfig.getInstance().isCommentSendLocation();
        assertEquals(before, location.isChecked());
        location.toggle();
        assertEquals(!before, UserConfig.getInstance().isCommentSendLocation());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void barsBackArrowLeavesSettingsAndAbout() {
        SettingsActivity settings = openSettings();
        StandInGuest.tap(settings.findViewById(R.id.about));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        StandInGuest.tap(backArrow(about));
        assertTrue(about.isFinishing());
        StandInGuest.tap(backArrow(settings));
        assertTrue(settings.isFinishing());
    }

    /** The default bar's back arrow, shown with its picture at the bar's left. */
    public static ImageButton backArrow(android.app.Activity screen) {
        ViewGroup bar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                ImageButton arrow = (ImageButton) bar.getChildAt(i);
                Rect at = StandInGuest.inWindow(arrow);
                assertTrue(arrow.isShown() && arrow.getDrawable() != null && at.width() > 0
                        && at.left == StandInGuest.inWindow(bar).left);
                return arrow;
            }
        }
        throw new AssertionError("no back arrow on the bar");
    }

    public static SettingsActivity openSettings() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, OfflineDownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OfflineDownloadService.class),
                Robolectric.buildService(OfflineDownloadService.class, bind).create().get().onBind(bind));
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class))
                .setup().get();
    }
}
