package com.wellatro.news.lockscreen;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.thor.presentation.RefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lock screen shows its news feed: the feed page's refresh list sits in the page's container.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Test
    public void feedListSitsInTheFeedContainer() {
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.refresh_view_container);
        assertTrue(container.getChildAt(0) instanceof RefreshView);
    }
}
