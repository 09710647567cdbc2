package com.wellatro.news.ui.omni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.util.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The category navigation screen opens with its second-level drawer closed and locked, the drawer
 * leaving 93dp of the first-level list in sight.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviCategoryActivityTest {

    @Test
    public void opensWithTheSecondLevelDrawerClosed() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NaviCategoryActivity.launchActivity(caller, FullContentNaviItem.TEMPLATE.NAVI_LEVEL1, "i1", "Categories", "list");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        NaviCategoryActivity activity = Robolectric.buildActivity(NaviCategoryActivity.class, intent).setup().get();

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.RIGHT));
        View drawerFrame = activity.findViewById(R.id.drawerFrame);
        assertEquals((int) (DensityUtil.getScreenWidth() - 93 * DensityUtil.getDensity()),
                drawerFrame.getLayoutParams().width);
    }
}
