package com.wellatro.news.ui.yidianhao.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.wellatro.news.R;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The new user's we-media guide: its 下一步 shows once, its bar's close button, touched,
 * closes the guide, and a first category with no second categories hides their row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WellaTroHaoNewUserGuideActivityTest {
    private static NewsApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void resetNetwork() {
        StandInGuest.reset();
    }

    @Test
    public void nextStepShowsOnceAndCloseClosesTheGuide() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WellaTroHaoNewUserGuideActivity.launchActivity(host, 1);
        WellaTroHaoNewUserGuideActivity guide = Robolectric.buildActivity(WellaTroHaoNewUserGuideActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        assertEquals(1, StandInGuest.shownCount(guide.getWindow().getDecorView(), "下一步"));
        StandInGuest.tap(guide.findViewById(R.id.btnClose));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void firstCategoryWithNoSecondCategoriesHidesTheirRow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WellaTroHaoNewUserGuideActivity.launchActivity(host, 1);
        WellaTroHaoNewUserGuideActivity guide = Robolectric.buildActivity(WellaTroHaoNewUserGuideActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        WellaTroHaoSecondCategoryFragment second = (WellaTroHaoSecondCategoryFragment) guide.getSupportFragmentManager()
                .findFragmentById(R.id.second_category_list_container);

        second.update("[{\"cate_second\":\"s1\",\"cate_second_name\":\"手机\"}]", new WellatroCategory("科技", "c1"));
        assertFalse(second.isHidden());
        second.update("[]", new WellatroCategory("体育", "c2"));
        assertTrue(second.isHidden());
    }
}
