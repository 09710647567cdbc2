package com.wellatro.news.ui.newslist.newstructure.channelpage;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.news.test.module.card.NewsListAdvertisementCardsTest;
import com.wellatro.news.test.module.card.NewsListCardsTest;
import com.wellatro.news.test.module.card.OppoAmazingCardTest;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The test menu's "News List Cards" and "OPPO Amazing Card" open the card test page with the
 * sample cards the app ships for each.
 */
@RunWith(RobolectricTestRunner.class)
public class TestChannelPageActivityTest {
    private ActivityController<TestChannelPageActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void newsCardsPageShowsTheSampleCards() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new NewsListCardsTest().provideContentView(caller, new android.widget.FrameLayout(caller)).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(TestChannelPageActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(TestChannelPageActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "City opens its new riverside park") != null);
        assertNotNull(findText(root, "Home side wins the derby two to one"));
    }

    @Test
    public void adCardsPageShowsItsSampleAds() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new NewsListAdvertisementCardsTest().provideContentView(caller, new android.widget.FrameLayout(caller)).performClick();
        controller = Robolectric.buildActivity(TestChannelPageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Fresh bread at your door every morning") != null);
        assertNotNull(findText(root, "Bike repairs while you wait"));
    }

    @Test
    public void oppoCardsPageShowsItsSampleCards() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new OppoAmazingCardTest().provideContentView(caller, new android.widget.FrameLayout(caller)).performClick();
        controller = Robolectric.buildActivity(TestChannelPageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        View root = controller.get().getWindow().getDecorView();
        StandInGuest.waitFor(() -> findText(root, "Open source tools for small offices") != null);
        assertNotNull(findText(root, "Library extends its opening hours"));
        assertNull(findText(root, "City opens its new riverside park"));
    }
}
