package com.wellatro.news.ugcvideo;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screen a short-video post picks its place on, opened the way the publish screens open it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishChoiceScreensTest {

    @Test
    public void placeChooserOpens() {
        Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(publish, ChooseLocationActivity.class);
        Activity chooser = Robolectric.buildActivity(ChooseLocationActivity.class, intent).setup().get();
        assertFalse(chooser.isFinishing());
    }
}
