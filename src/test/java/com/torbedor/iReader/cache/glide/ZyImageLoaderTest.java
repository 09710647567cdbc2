package com.torbedor.iReader.cache.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The reader's image loader hands a loaded picture, with its address, to its listener. */
@RunWith(RobolectricTestRunner.class)
public class ZyImageLoaderTest {

    @Test
    public void loadedPictureReachesTheListenerWithItsPath() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        final Object[] result = new Object[2];
        ZyImageLoader.getInstance().get(file.getAbsolutePath(), new ZyImageLoaderListener() {
            @Override
            public void onResponse(Bitmap bitmap, String url, boolean fromCache) {
                result[0] = bitmap;
                result[1] = url;
            }

            @Override
            public void onError(Exception e, String url, Drawable errorDrawable) {
                result[1] = "error " + e;
            }
        }, 0, 0);
        for (int i = 0; i < 200 && result[1] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(file.getAbsolutePath(), result[1]);
        assertNotNull(result[0]);
    }
}
