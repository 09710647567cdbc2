package com.wellatro.news.ui.settings.bindMobile.firstBindMobile.jg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.settings.bindMobile.Bean.BindMobileInfo;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.mobile.LightMobileBindActivity;
import com.wellatro.standin.StandInGuest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The one-tap bind's warning, opened as the one-tap login opens it when the number is bound to
 * another account: it names that account; going on asks once more (and back again returns to the
 * warning), giving up leads to binding another number by text message.
 */
@RunWith(RobolectricTestRunner.class)
public class LightJGBindActivityTest {

    @Before
    public void launchesAreNotDropped() {
        // apply() drops a launch within 500 ms of the one before.
        ReflectionHelpers.setStaticField(LightJGBindActivity.class, "lastAuthTime", 0L);
    }

    @Test
    public void warningNamesTheOtherAccountAndGivingUpLeadsToAnotherNumber() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        BindMobileInfo info = new BindMobileInfo.Builder().mobileNumber("13800000000")
                .otherBindAccName("Reader Zhang").build();
        new LightJGBindActivity.LaunchBuilder(login, NormalLoginPosition.SETTING_LOGIN, info).apply();
        LightJGBindActivity warning = Robolectric.buildActivity(LightJGBindActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(warning.getString(R.string.mobile_value_binding_account_name, "Reader Zhang"), text(warning, R.id.bind_account));

        warning.findViewById(R.id.right_button).performClick();
        assertEquals(warning.getString(R.string.confirm_abandon_old_account_1), text(warning, R.id.bind_tip1));
        warning.findViewById(R.id.left_button).performClick();
        assertEquals(warning.getString(R.string.mobile_value_binding_account_tip), text(warning, R.id.bind_tip1));

        warning.findViewById(R.id.left_button).performClick();
        Intent other = shadowOf(warning).getNextStartedActivity();
        assertEquals(LightMobileBindActivity.class.getName(), other.getComponent().getClassName());
        assertTrue(warning.isFinishing());
    }

    @Test
    public void afterARotationTheWarningShowsOnceAndLeavingStillTellsTheLogin() {
        final boolean[] cancelled = new boolean[1];
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        BindMobileInfo info = new BindMobileInfo.Builder().mobileNumber("13800000000")
                .otherBindAccName("Reader Zhang").build();
        new LightJGBindActivity.LaunchBuilder(login, NormalLoginPosition.SETTING_LOGIN, info)
                .bindListener(new OnBindStateListener() {
                    @Override
                    public void onBindCancel() {
                        cancelled[0] = true;
                    }

                    @Override
                    public void onBindSuccess() {
                    }
                }).apply();
        ActivityController<LightJGBindActivity> warning = Robolectric.buildActivity(LightJGBindActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();

        warning.recreate();
        assertEquals(1, StandInGuest.shownCount(warning.get().getWindow().getDecorView(),
                warning.get().getString(R.string.mobile_value_binding_account_name, "Reader Zhang")));
        warning.get().onBackPressed();
        assertTrue(cancelled[0]);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
