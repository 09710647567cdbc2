package com.wellatro.news.ugcvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The screens a short-video post picks its topic and place on, opened for a result the way the
 * publish screens open them.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishChoiceScreensTest {

    @Test
    public void topicChooserOpensForAResult() {
        Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseTopicActivity.launch(publish, 5);
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(5, started.requestCode);
        assertEquals(ChooseTopicActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(ChooseTopicActivity.class, started.intent).setup().get();
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void placeChooserOpens() {
        Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(publish, ChooseLocationActivity.class);
        Activity chooser = Robolectric.buildActivity(ChooseLocationActivity.class, intent).setup().get();
        assertFalse(chooser.isFinishing());
    }
}
