package com.wellatro.news.image;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The GIF frame's loading overlay as its image load reports progress. */
@RunWith(RobolectricTestRunner.class)
public class YdGifViewTest {

    @Test
    public void progressLeavesTheOverlayHiddenWhenLoadingProcessIsOff() {
        YdGifView gif = new YdGifView(RuntimeEnvironment.getApplication()).withShowLoadingProcess(false);
        // the listener the frame's image load reports to
        OnImageResponseStatusListener load = ReflectionHelpers.getField(gif, "mImageResponseStatusListener");
        load.onProgress(40, 400, 1000);
        assertEquals(View.GONE, gif.findViewById(R.id.load_container).getVisibility());
    }
}
