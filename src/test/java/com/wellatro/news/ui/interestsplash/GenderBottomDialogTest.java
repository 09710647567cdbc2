package com.wellatro.news.ui.interestsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.common.util.FtueManager;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.SplashInterestChoiceExperiment;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.interestsplash.fragment.GenderFragment;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's gender sheet: it holds the gender page, whose close button closes the sheet. */
@RunWith(RobolectricTestRunner.class)
public class GenderBottomDialogTest {
    private static NewsApiServer server;
    private JSONObject savedChoice;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @Before
    public void rememberSavedChoice() {
        savedChoice = InterestNavigator.getInstance().getInterestChoiceResult();
    }

    /** A sheet closed unanswered saves its log for the next account; the next test starts without it. */
    @After
    public void restoreSavedChoice() {
        InterestNavigator.getInstance().saveInterestChoiceResult(savedChoice);
    }

    @Test
    public void sheetShowsTheGenderPageAndItsCloseButtonClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as InterestNavigator.showInterestDialog shows it
        GenderBottomDialog sheet = GenderBottomDialog.newInstance();
        sheet.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();

        GenderFragment page = (GenderFragment) sheet.getChildFragmentManager().getFragments().get(0);
        View frame = sheet.getView().findViewById(R.id.fragmentlayout);
        assertEquals(frame, page.getView().getParent());

        page.getView().findViewById(R.id.ivClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** Closed on the home tab, where the home screen opens it on a first run, it lets the home tips show again. */
    @Test
    public void sheetClosedOnTheHomeTabFreesTheHomeTips() throws Exception {
        SplashInterestChoiceExperiment experiment = ExperimentManager.getInstance().getExperiment(SplashInterestChoiceExperiment.class);
        try {
            StandInGuest.reset();
            NavibarHomeActivity home = UserGuideActivityTest.openHome();
            experiment.parseJson(new JSONObject("{\"enable\":1,\"ui_type\":4}"));
            ReflectionHelpers.setField(FtueManager.getInstance(), "appRunTimes", 1);
            ReflectionHelpers.callInstanceMethod(home, "showInterestDialog");
            shadowOf(Looper.getMainLooper()).idle();
            GenderBottomDialog sheet = (GenderBottomDialog) home.getSupportFragmentManager().getFragments().get(
                    home.getSupportFragmentManager().getFragments().size() - 1);

            sheet.getView().findViewById(R.id.ivClose).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(sheet.isAdded());
            assertFalse(ReflectionHelpers.<Boolean>getField(PopupTipsManager.getInstance(), "isAnyShowingHome"));
        } finally {
            experiment.resetValue();
        }
    }
}
