/*
 * Builds the main settings screen from the setting_my XML, hands each click to a SettingPresenter
 * and keeps the login-dependent rows in step with the account. onCreate inflates the screen,
 * creates and attaches the presenter, caches the preferences by key, strips the rows that are not
 * shown, and then registers this fragment as their listener. onResume re-reads the night mode flag
 * and the account state each time the screen comes back, adding or removing the logout row. Clicks
 * are matched by object identity against the cached fields, so any preference that is recreated
 * must be stored back into its field.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Bundle;
import android.preference.Preference;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

public class FragmentSetting extends AbsFragmentSetting<SettingPresenter> implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    // high frequency click
    private final long QUICK_CLICK_SPACE_TIME = 200;

    private Preference advanceSettingPref;
    private Preference plugPref;
    private Preference fontPref;
    private Preference backupRestorePref;
    private PreferenceRightIcon aboutPref;
    private Preference exitLoginPref;
    private Preference readPref;
    private Preference infoEditPref;
    private Preference cacheClearPref;
    private PreferenceRightIcon changePwdPref;
    private PreferenceSwitch nightModeSwitch;
    private Preference privacyPolicyPref;
    private Preference agreementPref;
    /**
     * Second gate in onPreferenceClick; while it is false, every click is swallowed but still
     * reported as handled.
     */
    private boolean clickEnabled = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be inflated before initPreferences, because every lookup there resolves
        // against this screen.
        addPreferencesFromResource(R.xml.setting_my);
        // The presenter is created before any listener is set, so no click can reach a null
        // presenter.
        presenter = new SettingPresenter(this);
        attachPresenter(presenter);
        initPreferences();
        setClickListeners();
    }

    /**
     * Looks up every row first and removes rows only afterwards; the fields keep the removed
     * objects, so setClickListeners can still call them without null checks, whereas removing
     * first would leave nulls there.
     */
    private void initPreferences() {
        advanceSettingPref = findPreference(getString(R.string.setting_key_advance_setting));
        changePwdPref = (PreferenceRightIcon) findPreference(getString(R.string.setting_key_login_change_pwd));
        plugPref = findPreference(getString(R.string.setting_key_my_plug));
        fontPref = findPreference(getString(R.string.setting_key_my_font));
        backupRestorePref = findPreference(getString(R.string.setting_key_my_shelf_backup_restore));
        aboutPref = (PreferenceRightIcon) findPreference(getString(R.string.setting_key_my_about));
        exitLoginPref = findPreference(getString(R.string.setting_key_setting_exit_login));
        nightModeSwitch = (PreferenceSwitch) findPreference(getString(R.string.setting_key_night_mode));
        readPref = findPreference(getString(R.string.setting_key_my_read_pref));
        infoEditPref = findPreference(getString(R.string.setting_key_my_info_edit));
        cacheClearPref = findPreference(getString(R.string.setting_key_my_cache_clear));
        privacyPolicyPref = findPreference(getString(R.string.setting_key_my_privacy_policy));
        agreementPref = findPreference(getString(R.string.setting_key_my_agreement));
        // The plug, cache-clear, info-edit, change-password and exit-login rows are removed here;
        // only exit-login can come back, through onResume.
        removePreference(getString(R.string.setting_key_my_plug));
        removeLoginOnlyPrefs();
        removePreference(getString(R.string.setting_key_my_cache_clear));
        removePreference(getString(R.string.setting_key_my_info_edit));
        removePreference(getString(R.string.setting_key_login_change_pwd));
        removePreference(getString(R.string.setting_key_setting_exit_login));
    }

    /**
     * Works on the cached fields, so it must run after initPreferences has looked them up.
     */
    public void removeLoginOnlyPrefs() {
        // 非特殊渠道不显示隐私政策和用户协议
        if (!LoginModel.isSpecialChannel()) {
            getPreferenceScreen().removePreference(privacyPolicyPref);
            getPreferenceScreen().removePreference(agreementPref);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that a night mode change made elsewhere shows up when the
        // screen returns.
        nightModeSwitch.setChecked(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
        if (!Account.getInstance().isLoggedIn()) {
            aboutPref.setRightIconVisible(false);
            removePreference(getString(R.string.setting_key_setting_exit_login));
        } else {
            aboutPref.setRightIconVisible(true);
            // The row was removed in initPreferences, so on the first logged-in resume this
            // appends a new PreferenceCenterHoriz at the end of the screen; storing it back into
            // exitLoginPref keeps the identity check in onPreferenceClick matching, and the
            // listener must be set again on the new object.
            exitLoginPref = findOrCreatePreference(getString(R.string.setting_key_setting_exit_login), getString(R.string.setting_exit_login));
            exitLoginPref.setOnPreferenceClickListener(this);
        }
        // Removed on every resume, whatever the login state.
        removePreference(getString(R.string.setting_key_my_restore_fee));
    }

    /**
     * Registers every cached row, including rows already removed from the screen; all of these
     * fields must be non-null, so this runs after initPreferences.
     */
    protected void setClickListeners() {
        advanceSettingPref.setOnPreferenceClickListener(this);
        plugPref.setOnPreferenceClickListener(this);
        fontPref.setOnPreferenceClickListener(this);
        backupRestorePref.setOnPreferenceClickListener(this);
        aboutPref.setOnPreferenceClickListener(this);
        exitLoginPref.setOnPreferenceClickListener(this);
        readPref.setOnPreferenceClickListener(this);
        infoEditPref.setOnPreferenceClickListener(this);
        cacheClearPref.setOnPreferenceClickListener(this);
        privacyPolicyPref.setOnPreferenceClickListener(this);
        agreementPref.setOnPreferenceClickListener(this);
        nightModeSwitch.setOnPreferenceChangeListener(this);
    }

    public boolean onPreferenceClick(Preference preference) {
        // Both gates must pass; otherwise the click is dropped, but true is still returned, so
        // Android treats it as handled.
        if (clickEnabled && !Util.inQuickClick(QUICK_CLICK_SPACE_TIME)) {
            if (preference == advanceSettingPref) {
                BEvent.event("readSet_0");
                presenter.openReadSetting();
            } else if (preference == changePwdPref) {
                // Change password opens the setting plugin only for a logged-in account that has a
                // user name; any other state goes to login instead.
                if (Account.getInstance().hasUserName() && Account.getInstance().isLoggedIn()) {
                    presenter.openSettingPlugin();
                } else {
                    LoginHelper.launchLogin(getActivity());
                }
            } else if (preference == aboutPref) {
                BEvent.event("mu08");
                presenter.openAbout();
            } else if (preference == fontPref) {
                BEvent.event("Typeface0");
                presenter.openFont();
            } else if (preference == backupRestorePref) {
                presenter.openBackup();
            } else if (preference == exitLoginPref) {
                presenter.logout();
            } else if (preference == readPref) {
                presenter.openPreference();
            } else if (preference == infoEditPref) {
                presenter.editData();
            } else if (preference == cacheClearPref) {
                presenter.clearCache();
            } else if (preference == privacyPolicyPref) {
                presenter.openPrivacyAgreement();
            } else if (preference == agreementPref) {
                presenter.openAgreement();
            }
        }
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only nightModeSwitch is registered for changes here, so the value is its new checked
        // state; returning true lets the switch keep that state.
        boolean isChecked = (boolean) newValue;
        if (preference == nightModeSwitch) {
            presenter.setNightMode(isChecked);
        }
        return true;
    }

    /**
     * Performs the same UI reset as the logged-out branch of onResume, without waiting for the
     * next resume.
     */
    public void resetLoginItems() {
        aboutPref.setRightIconVisible(false);
        removePreference(getString(R.string.setting_key_setting_exit_login));
    }

    /**
     * Returns the existing row for the key if the screen has one; otherwise it creates, titles,
     * keys and appends a new row, so repeated calls never add duplicates.
     */
    public Preference findOrCreatePreference(String key, String title) {
        Preference preference = findPreference(key);
        if (preference == null) {
            preference = new PreferenceCenterHoriz(getActivity());
            preference.setTitle(title);
            preference.setKey(key);
            getPreferenceScreen().addPreference(preference);
        }
        return preference;
    }
}
