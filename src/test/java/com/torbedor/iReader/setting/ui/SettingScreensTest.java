package com.torbedor.iReader.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import autobuy.AutoBuySettings;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountActionType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import com.wellatro.standin.StandInGuest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The reader's settings screens, each opened as the screen before it opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsOpenTheBackupWhichKeepsAndRestoresTheShelf() throws Exception {
        // as the mine page (MineHostPresenter) opens the settings
        ActivityMySetting settings = Robolectric.buildActivity(ActivityMySetting.class,
                new Intent(IreaderApplication.getInstance(), ActivityMySetting.class)).setup().get();
        FragmentSetting page = fragment(settings, FragmentSetting.class);
        Preference backup = page.findPreference(settings.getString(R.string.setting_key_my_shelf_backup_restore));
        page.onPreferenceClick(backup);
        Intent open = nextStarted();
        assertEquals(ActivitySettingBackup.class.getName(), open.getComponent().getClassName());

        DBAdapter.getInstance().insertBook(new BookItem(PATH.getBookDir() + "kept.txt"));
        File copy = new File(PATH.getBackupDir() + "iReader.db");
        copy.delete();
        ActivitySettingBackup backupScreen = Robolectric.buildActivity(ActivitySettingBackup.class, open).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) backupScreen.findViewById(android.R.id.content)).getChildAt(0);
        Button backupButton = (Button) root.getChildAt(1);
        assertEquals(backupScreen.getString(R.string.setting_backup), backupButton.getText().toString());
        backupButton.performClick();
        for (int i = 0; i < 100 && !copy.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(copy.length() > 0);

        // the book leaves the shelf; the restore brings the backed-up shelf back (the restore asks
        // the player, whose singleton must first be made on the main thread, as the reader's
        // audio pages do)
        VoicePlayerManager.getInstance();
        DBAdapter.getInstance().deleteBook(PATH.getBookDir() + "kept.txt");
        ((Button) root.getChildAt(2)).performClick();
        String restored = backupScreen.getString(R.string.restore_data_succ);
        for (int i = 0; i < 100 && !restored.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(restored, ShadowToast.getTextOfLatestToast());
        assertTrue(DBAdapter.getInstance().queryBook(PATH.getBookDir() + "kept.txt") != null);
    }

    @Test
    public void autoBuyListsTheShelfsStoreBooksAndKeepsTheSwitch() {
        BookItem store = new BookItem(PATH.getBookDir() + "flood.ebk3");
        store.mName = "The Flood";
        store.mBookID = 11001;
        DBAdapter.getInstance().insertBook(store);
        BookItem local = new BookItem(PATH.getBookDir() + "walk.txt");
        local.mName = "walk";
        DBAdapter.getInstance().insertBook(local);

        // as the reading settings (FragmentSettingDefault) open it
        ActivitySettingAutoBuy screen = Robolectric.buildActivity(ActivitySettingAutoBuy.class,
                new Intent(IreaderApplication.getInstance(), ActivitySettingAutoBuy.class)).setup().get();
        ListView list = findList((ViewGroup) screen.findViewById(android.R.id.content));
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("The Flood", ((TextView) row.findViewById(R.id.text_id)).getText().toString());
        Switch autoBuy = row.findViewById(R.id.switch_button);
        assertFalse(autoBuy.isChecked());
        autoBuy.setChecked(true);
        assertTrue(AutoBuySettings.isAutoBuy(11001));
    }

    @Test
    public void autoBuyRowReusedForAnotherBookKeepsTheFirstBooksSwitch() {
        BookItem first = new BookItem(PATH.getBookDir() + "ashore.ebk3");
        first.mName = "Ashore";
        first.mBookID = 11003;
        BookItem second = new BookItem(PATH.getBookDir() + "harbour.ebk3");
        second.mName = "Harbour";
        second.mBookID = 11004;
        DBAdapter.getInstance().insertBook(first);
        DBAdapter.getInstance().insertBook(second);
        try {
            ActivitySettingAutoBuy screen = Robolectric.buildActivity(ActivitySettingAutoBuy.class,
                    new Intent(IreaderApplication.getInstance(), ActivitySettingAutoBuy.class)).setup().get();
            ListView list = findList((ViewGroup) screen.findViewById(android.R.id.content));
            View row = list.getAdapter().getView(0, null, list);
            Switch autoBuy = row.findViewById(R.id.switch_button);
            int turnedOn = (Integer) autoBuy.getTag();
            autoBuy.setChecked(true);

            // the list scrolls: the row shows the other book, whose auto-buy is off
            list.getAdapter().getView(1, row, list);
            assertFalse(autoBuy.isChecked());
            assertTrue(AutoBuySettings.isAutoBuy(turnedOn));
        } finally {
            DBAdapter.getInstance().deleteBook(first.mFile);
            DBAdapter.getInstance().deleteBook(second.mFile);
        }
    }

    @Test
    public void aSignedInReaderSignsOutInTheSettings() {
        Account.getInstance().setAccountInfo(null, "reader8", "phone", "Reader", "token-8", "13800000008");
        try {
            ActivityMySetting settings = Robolectric.buildActivity(ActivityMySetting.class,
                    new Intent(IreaderApplication.getInstance(), ActivityMySetting.class)).setup().get();
            FragmentSetting page = fragment(settings, FragmentSetting.class);
            Preference exit = page.findPreference(settings.getString(R.string.setting_key_setting_exit_login));
            assertNotNull(exit);
            ReflectionHelpers.setStaticField(Util.class, "sLastClickTime", 0L);
            page.onPreferenceClick(exit);
            shadowOf(Looper.getMainLooper()).idle();
            StandInGuest.tap(StandInGuest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            assertFalse(Account.getInstance().isLoggedIn());
            assertNull(page.findPreference(settings.getString(R.string.setting_key_setting_exit_login)));
        } finally {
            Account.getInstance().logout();
            ReflectionHelpers.setStaticField(Util.class, "sLastClickTime", 0L);
        }
    }

    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pushSwitchOfTheMessageSettingsIsKept() {
        // as SettingPresenter.openMessageNotification opens it
        ActivityMessageNotification screen = Robolectric.buildActivity(ActivityMessageNotification.class,
                new Intent(IreaderApplication.getInstance(), ActivityMessageNotification.class)).setup().get();
        FragmentSettingNotice page = fragment(screen, FragmentSettingNotice.class);
        PreferenceSwitch push = (PreferenceSwitch) page.findPreference(screen.getString(R.string.setting_key_push_message));
        boolean was = ConfigMgr.getInstance().getGeneralConfig().mEnablePush;
        assertEquals(was, push.isChecked());

        push.getOnPreferenceChangeListener().onPreferenceChange(push, !was);
        assertEquals(!was, push.isChecked());
        assertEquals(!was, ConfigMgr.getInstance().getGeneralConfig().mEnablePush);
    }

    @Test
    public void accountSafetyBindsAPhoneThroughTheLoginScreen() {
        // as SettingPresenter.openAccountSafety opens it
        ActivitySettingAccountSafety screen = Robolectric.buildActivity(ActivitySettingAccountSafety.class,
                new Intent(IreaderApplication.getInstance(), ActivitySettingAccountSafety.class)).setup().get();
        FragmentSettingAccountSafe page = fragment(screen, FragmentSettingAccountSafe.class);
        assertNull(page.findPreference(screen.getString(R.string.setting_key_login_change_pwd)));

        page.onPreferenceClick(page.bindPhonePref);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(AccountActionType.BIND_PHONE, login.getSerializableExtra("LauncherFor"));
    }
}
