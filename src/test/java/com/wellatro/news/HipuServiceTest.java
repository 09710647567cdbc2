package com.wellatro.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wellatro.news.common.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * HipuService runs the job its start names: type 20 clears the cached images older than a week
 * and keeps the newer ones.
 */
@RunWith(RobolectricTestRunner.class)
public class HipuServiceTest {

    @Test
    public void clearCacheJobDropsOnlyImagesOlderThanAWeek() throws Exception {
        File dir = new File(StorageUtil.getImageCachePath());
        dir.mkdirs();
        File old = new File(dir, "old.jpg");
        File fresh = new File(dir, "fresh.jpg");
        assertTrue(old.createNewFile() && fresh.createNewFile());
        old.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);

        HipuService service = Robolectric.buildService(HipuService.class).create().get();
        service.onHandleIntent(new Intent().putExtra(HipuService.SERVICE_TYPE, 20));

        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }
}
