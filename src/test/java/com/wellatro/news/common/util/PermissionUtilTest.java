package com.wellatro.news.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.Toast;

import com.wellatro.news.util.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen asks on start for the permissions not granted yet, and a toast asked for on any
 * thread shows on the main one.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    @Before
    public void setUp() {
        ContextUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void onlyMissingPermissionsAreAskedFor() {
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION}, PermissionUtil.getNecessaryPermissions());
        assertFalse(PermissionUtil.hasLocationPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION},
                PermissionUtil.getNecessaryPermissions());
        assertArrayEquals(new String[0], PermissionUtil.getStoragePermissions());
        assertTrue(PermissionUtil.hasLocationPermission());
    }

    @Test
    public void toastFromAWorkerThreadShows() throws Exception {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort("saved");
            }
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("saved"));
        assertTrue(ShadowToast.getLatestToast().getDuration() == Toast.LENGTH_SHORT);
    }
}
