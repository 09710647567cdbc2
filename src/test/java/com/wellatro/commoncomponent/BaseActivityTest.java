package com.wellatro.commoncomponent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Page extends BaseActivity {
        static boolean keepState;

        @Override
        protected boolean needSaveState() {
            return keepState;
        }
    }

    private static Bundle savedStateWithAFragment(boolean keepState) {
        Page.keepState = keepState;
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(new Fragment(), "f").commitNow();
        Bundle out = new Bundle();
        controller.saveInstanceState(out);
        return out;
    }

    @Test
    public void onlyPagesThatNeedTheirStateKeepTheirFragments() {
        assertTrue(savedStateWithAFragment(true).containsKey("android:support:fragments"));
        assertFalse(savedStateWithAFragment(false).containsKey("android:support:fragments"));
    }

    @Test
    public void pauseByOwnPermissionRequestLastsUntilTheNextResume() {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Page page = controller.get();
        assertFalse(page.isPauseByPermission());
        page.checkPermission(1, Manifest.permission.CAMERA);
        controller.pause();
        assertTrue(page.isPauseByPermission());
        controller.resume();
        assertFalse(page.isPauseByPermission());
    }
}
