package com.wellatro.news.ui.interestsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The first-start interest pages the interest navigator opens: what the user picks becomes the
 * answer the home list's first refresh carries, and the page goes on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestScreensTest {

    @Before
    public void clearAnswers() {
        InterestNavigator.getInstance().setRefreshMessage(null);
    }

    @Test
    public void genderAndExpectationPickedGoHome() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GenderExpectationActivity.launch(host);
        GenderExpectationActivity page = Robolectric.buildActivity(GenderExpectationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.layout_female).performClick();
        ViewGroup items = (ViewGroup) page.findViewById(R.id.flowLayout);
        items.getChildAt(1).findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        JSONObject answer = new JSONObject(InterestNavigator.getInstance().getRefreshMessage());
        assertEquals("female", answer.getString("gender"));
        assertEquals("openscreen_life", answer.getString("crowd_answer"));
        assertEquals(NavibarHomeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void expectationTappedTwiceOpensHomeOnce() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GenderExpectationActivity.launch(host);
        GenderExpectationActivity page = Robolectric.buildActivity(GenderExpectationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.layout_female).performClick();
        ViewGroup items = (ViewGroup) page.findViewById(R.id.flowLayout);
        items.getChildAt(1).findViewById(R.id.image).performClick();
        items.getChildAt(1).findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(NavibarHomeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void contentInterestsPickedAndConfirmedGoHome() throws Exception {
        // The page's pictures keep moving; with their frames running the clock would pass the
        // ten seconds after which the page goes home unpicked before the user taps.
        ShadowChoreographer.setPaused(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContentInterestActivity.launch(host);
        ContentInterestActivity page = Robolectric.buildActivity(ContentInterestActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        page.findViewById(R.id.left_one).performClick();
        page.findViewById(R.id.right_one).performClick();
        page.findViewById(R.id.btnOK).performClick();

        JSONObject answer = new JSONObject(InterestNavigator.getInstance().getRefreshMessage());
        assertEquals("openscreen_life,openscreen_news", answer.getString("crowd_answer"));
        assertEquals(NavibarHomeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
