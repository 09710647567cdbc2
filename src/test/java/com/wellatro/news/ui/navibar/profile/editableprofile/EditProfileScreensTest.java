package com.wellatro.news.ui.navibar.profile.editableprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.db.CityDbUtil;
import com.wellatro.news.ui.settings.IntroductionEditActivity;
import com.wellatro.news.ui.settings.NicknameEditActivity;
import com.wellatro.news.ui.settings.SettingsActivityTest;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The profile editor, opened as the settings and profile pages open it: its 昵称 row, touched by a
 * finger, opens the nickname editor, whose new name goes to the news API stand-in for review; its
 * gender, birthday and city rows open their choosers, whose choice is sent to the stand-in and kept
 * on the account as the stand-in answers it; the bar's back arrow leaves it, and the nickname and
 * introduction pages' own arrows leave them.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileScreensTest {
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
    public void genderChoiceIsSentAndKept() throws Exception {
        StandInGuest.signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditProfilePageActivity.launch(host);
        Intent edit = shadowOf(host).getNextStartedActivity();
        EditProfilePageActivity page = Robolectric.buildActivity(EditProfilePageActivity.class, edit).setup().get();

        page.findViewById(R.id.edit_gender).performClick();
        Intent gender = shadowOf(page).getNextStartedActivity();
        assertEquals(EditGenderActivity.class.getName(), gender.getComponent().getClassName());
        final EditGenderActivity chooser = Robolectric.buildActivity(EditGenderActivity.class, gender).setup().get();
        chooser.findViewById(R.id.women).performClick();

        StandInGuest.waitFor(chooser::isFinishing);
        assertEquals(EditGenderActivity.WOMEN, GlobalDataCache.getInstance().getActiveAccount().gender);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void nicknameRowTouchedOpensItsEditorAndTheNewNameIsSent() throws Exception {
        StandInGuest.signIn();
        EditProfilePageActivity page = openEditPage();
        // the rows lie below the bar, the 昵称 row under the avatar's
        View nickname = page.findViewById(R.id.edit_nickname);
        assertTrue(StandInGuest.inWindow(page.findViewById(R.id.edit_profile)).top
                >= StandInGuest.inWindow(page.findViewById(R.id.toolbar)).bottom);
        assertTrue(StandInGuest.inWindow(nickname).top >= StandInGuest.inWindow(page.findViewById(R.id.edit_profile)).bottom);
        assertEquals(page.getString(R.string.edit_profile_nickname),
                ((TextView) nickname.findViewById(R.id.line_name)).getText().toString());
        StandInGuest.tap(nickname);
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(NicknameEditActivity.class.getName(), edit.getComponent().getClassName());

        ActivityController<NicknameEditActivity> editor = Robolectric.buildActivity(NicknameEditActivity.class, edit).setup();
        ((EditText) editor.get().findViewById(R.id.nickname)).setText("Evening Reader");
        StandInGuest.tap(editor.get().findViewById(R.id.save));
        StandInGuest.waitFor(editor.get()::isFinishing);
        assertEquals(page.getString(R.string.nickname_wait_for_approval), ShadowToast.getTextOfLatestToast());
        editor.pause().stop().destroy();
        // the bar's back arrow leaves the editor
        StandInGuest.tap(SettingsActivityTest.backArrow(page));
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void nicknameAndIntroductionPagesLeaveByTheirBarsArrow() throws Exception {
        StandInGuest.signIn();
        EditProfilePageActivity page = openEditPage();
        StandInGuest.tap(page.findViewById(R.id.edit_nickname));
        leavesByItsBarsArrow(page, NicknameEditActivity.class);
        StandInGuest.tap(page.findViewById(R.id.edit_introductiom));
        leavesByItsBarsArrow(page, IntroductionEditActivity.class);
    }

    /** The page the row opened shows a back arrow with its picture at its bar's left, before 保存; a touch on it leaves. */
    private static void leavesByItsBarsArrow(Activity page, Class<? extends Activity> editorClass) {
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(editorClass.getName(), edit.getComponent().getClassName());
        ActivityController<? extends Activity> editor = Robolectric.buildActivity(editorClass, edit).setup();
        View save = editor.get().findViewById(R.id.save);
        ViewGroup bar = (ViewGroup) save.getParent();
        ImageView back = (ImageView) bar.getChildAt(0);
        assertTrue(back.isShown() && back.getDrawable() != null && StandInGuest.inARow(back, save)
                && StandInGuest.inWindow(back).left == StandInGuest.inWindow(bar).left);
        StandInGuest.tap(back);
        assertTrue(editor.get().isFinishing());
        editor.pause().stop().destroy();
    }

    @Test
    public void birthdayPickedOnTheWheelIsSentAndKept() throws Exception {
        StandInGuest.signIn();
        EditProfilePageActivity page = openEditPage();
        page.findViewById(R.id.edit_birthday).performClick();
        Intent birthday = shadowOf(page).getNextStartedActivity();
        assertEquals(EditBirthDayActivity.class.getName(), birthday.getComponent().getClassName());
        final EditBirthDayActivity picker = Robolectric.buildActivity(EditBirthDayActivity.class, birthday).setup().get();
        // A new account's wheel stands at 2000-01-01; the user saves it.
        picker.findViewById(R.id.right_button).performClick();

        StandInGuest.waitFor(picker::isFinishing);
        assertEquals("2000-01-01", GlobalDataCache.getInstance().getActiveAccount().birthday);
    }

    @Test
    public void cityTappedInTheListIsSentAndKept() throws Exception {
        // The city database handle an earlier test opened points at that test's files; the home
        // screen copies the app's city list in at its start.
        ReflectionHelpers.setStaticField(CityDbUtil.class, "database", null);
        CityDbUtil.createDatabase();
        StandInGuest.signIn();
        EditProfilePageActivity page = openEditPage();
        page.findViewById(R.id.edit_city).performClick();
        Intent city = shadowOf(page).getNextStartedActivity();
        assertEquals(EditLocationActivity.class.getName(), city.getComponent().getClassName());
        final EditLocationActivity picker = Robolectric.buildActivity(EditLocationActivity.class, city).setup().get();
        ListView cities = (ListView) picker.findViewById(R.id.lsv_city);
        int row = 0;
        while (!cities.getAdapter().isEnabled(row)) {
            row++;
        }
        String name = CityDbUtil.readCityFromCursor((Cursor) cities.getAdapter().getItem(row)).cityName;
        cities.performItemClick(null, row, row);

        StandInGuest.waitFor(picker::isFinishing);
        assertEquals(name, GlobalDataCache.getInstance().getActiveAccount().location);
    }

    private ActivityController<Activity> host;
    private ActivityController<EditProfilePageActivity> screen;

    @After
    public void closeScreens() {
        if (screen != null) {
            screen.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }

    private EditProfilePageActivity openEditPage() {
        host = Robolectric.buildActivity(Activity.class).setup();
        EditProfilePageActivity.launch(host.get());
        screen = Robolectric.buildActivity(EditProfilePageActivity.class, shadowOf(host.get()).getNextStartedActivity())
                .setup();
        return screen.get();
    }
}
