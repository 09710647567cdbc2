package com.wellatro.notchtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.notchtools.helper.DeviceBrandTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Full-screen modes as the video, splash and guide screens apply them. */
@RunWith(RobolectricTestRunner.class)
public class NotchToolsTest {

    @Test
    public void fullScreenHidesStatusBarAndOnlyLandscapeToolsHideNavigation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotchTools tools = NotchTools.getFullScreenTools();
        tools.fullScreenDontUseStatusForActivityOnCreate(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertEquals(0, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        NotchTools landscape = tools.showNavigation(false);
        assertNotSame(tools, landscape);
        assertSame(tools, NotchTools.getFullScreenTools().showNavigation(true));
        landscape.fullScreenDontUseStatus(activity);
        flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        tools.fullScreenUseStatus(activity);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(tools.isNotchScreen(activity.getWindow()));
        assertTrue(tools.getStatusHeight(activity.getWindow()) > 0);
    }

    @Test
    public void brandIsReadFromBuild() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "HONOR");
        assertTrue(DeviceBrandTools.getInstance().isHuaWei());
        assertFalse(DeviceBrandTools.getInstance().isVivo());
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        assertTrue(DeviceBrandTools.getInstance().isVivo());
    }
}
