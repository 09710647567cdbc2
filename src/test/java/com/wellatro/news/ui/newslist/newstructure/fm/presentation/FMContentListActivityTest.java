package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;

import com.wellatro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An FM channel opened from its card: the collapsing header holds the back, subscribe and share
 * buttons, and the back button closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FMContentListActivityTest {

    @Test
    public void channelHeaderHoldsItsButtonsAndBackCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FMContentListActivity.launch(caller, "fm1", "http://127.0.0.1:1/bg.png", "FM");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        FMContentListActivity activity = Robolectric.buildActivity(FMContentListActivity.class, intent).setup().get();

        CollapsingToolbarLayout header = (CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar_navi_detail);
        assertSame(header, activity.findViewById(R.id.btnBack).getParent());
        assertSame(header, activity.findViewById(R.id.bookButton).getParent());
        assertSame(header, activity.findViewById(R.id.share).getParent());

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
