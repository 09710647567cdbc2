package com.wellatro.news.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fit-width picture's height, from its width and its bitmap's shape. */
@RunWith(RobolectricTestRunner.class)
public class YdAutoFitWidthImageViewTest {

    @Test
    public void bitmapSetBeforeTheFirstMeasureLeavesTheNextOneToSetTheHeight() {
        YdAutoFitWidthImageView view = new YdAutoFitWidthImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.setImageBitmap(bitmap);
        view.measure(widthSpec, heightSpec);
        view.setImageBitmap(bitmap);
        view.measure(widthSpec, heightSpec);

        assertEquals(200, view.getMeasuredHeight());
    }
}
