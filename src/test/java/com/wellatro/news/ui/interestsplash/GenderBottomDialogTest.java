package com.wellatro.news.ui.interestsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.interestsplash.fragment.GenderFragment;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's gender sheet: it holds the gender page, whose close button closes the sheet. */
@RunWith(RobolectricTestRunner.class)
public class GenderBottomDialogTest {
    private JSONObject savedChoice;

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
}
