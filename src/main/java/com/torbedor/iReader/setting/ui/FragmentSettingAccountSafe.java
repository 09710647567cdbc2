/*
 * Account and security screen: it shows the bind-phone row and runs phone binding, password change
 * and the web security center through AccountSafeHelper or activities. setupPreferences is the
 * single build path: it inflates the XML, looks up rows, registers listeners, then checks login
 * and requests user info, whose response goes to AccountSafeCallback. Whenever the account is
 * logged in with a user name, onResume and login results rebuild the whole screen through
 * reloadPreferences. Login and web pages are started for a result, and onActivityResult uses the
 * request code and the returned LauncherBy source to decide what to reopen or rebuild.
 * updateLoginView and showMessage post their work onto the UI thread through the activity.
 */
package com.torbedor.iReader.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.util.ArrayMap;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountEntrySource;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.account.UserInfoRequest;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;

import app.download2.AccountSafeHelper;

/**
 * 账号与安全
 */
public class FragmentSettingAccountSafe extends AbsFragmentSetting implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Security center page address; openSecurityCenter adds the common URL parameters and a pk
     * value before loading it.
     */
    private static final String securityCenterUrl = URL.URL_BASE_PHP + "/zybook3/app/app.php?ca=User_SecureCenter.Index";
    PreferenceItem bindPhonePref;
    private PreferenceRightIcon changePwdPref;
    private PreferenceRightIcon securityCenterPref;
    private AccountSafeHelper accountSafeHelper;
    /**
     * Not assigned in this class; while it is false, tapping the bind row launches binding, and it
     * also sets the tg value of the phoBind event.
     */
    boolean phoneBound;
    private boolean appLockRequested;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountSafeHelper = new AccountSafeHelper();
        setupPreferences();
    }

    /**
     * Order matters: rows must be inflated before lookup, and the fields must be set before
     * listeners are attached. Each call also starts a new user info request.
     */
    private void setupPreferences() {
        addPreferencesFromResource(R.xml.setting_account_safe);
        findPreferences();
        setClickListeners();
        checkLoginState();
    }

    private void setClickListeners() {
        bindPhonePref.setOnPreferenceClickListener(this);
        changePwdPref.setOnPreferenceClickListener(this);
        securityCenterPref.setOnPreferenceClickListener(this);
    }

    /**
     * The change-password and security center rows are cached and then removed, so they are not
     * shown, while the fields stay set for the listeners and the click checks.
     */
    private void findPreferences() {
        bindPhonePref = (PreferenceItem) findPreference(getString(R.string.setting_key_setting_bind_phone));
        changePwdPref = (PreferenceRightIcon) findPreference(getString(R.string.setting_key_login_change_pwd));
        securityCenterPref = (PreferenceRightIcon) findPreference(getString(R.string.setting_key_setting_safety_center));
        removePreference(getString(R.string.setting_key_login_change_pwd));
        removePreference(getString(R.string.setting_key_setting_safety_center));
        bindPhonePref.setTipVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in account with a user name triggers a full rebuild on every resume, which also
        // refetches user info; otherwise only the change-password row is removed and the tip
        // hidden.
        if (Account.getInstance().hasUserName() && Account.getInstance().isLoggedIn()) {
            reloadPreferences();
        } else {
            removePreference(getString(R.string.setting_key_login_change_pwd));
            bindPhonePref.setTipVisible(false);
        }
    }

    private void reloadPreferences() {
        // Clearing the screen before inflating again keeps the XML rows from appearing twice.
        getPreferenceScreen().removeAll();
        setupPreferences();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String eventId;
        if (bindPhonePref == preference) {
            ArrayMap<String, String> params = new ArrayMap<>();
            // tg records the state at click time: "1" if the phone is bound, "0" if not.
            params.put("tg", phoneBound ? "1" : "0");
            BEvent.event("phoBind", params);
            // For an already bound phone, the click only logs the event.
            if (!phoneBound) {
                accountSafeHelper.bindPhone(getActivity(), null);
            }
        } else if (changePwdPref == preference) {
            accountSafeHelper.changePassword(getActivity(), null);
            eventId = "chaPas";
            BEvent.event(eventId);
        } else if (securityCenterPref == preference) {
            openSecurityCenter();
            eventId = "secCenter";
            BEvent.event(eventId);
        }
        // Returns false for every row, reporting the click as not consumed.
        return false;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Returns true at once for a logged-in account; otherwise it shows a login prompt and returns
     * false, and the dialog result goes to LoginResultListener together with this fragment and the
     * action type.
     */
    public boolean checkLoginBeforeAction(AccountEntrySource actionType) {
        if (Account.getInstance().isLoggedIn()) {
            return true;
        }
        AlertDialogController alertDialogController = new AlertDialogController();
        String title = getActivity().getString(R.string.login_tip);
        String msg = getActivity().getString(R.string.app_lock_bind_phone_msg);
        alertDialogController.setListenerResult(new LoginResultListener(this, actionType));
        alertDialogController.showDialog(getActivity(), msg, title, R.array.alert_cloud_login);
        return false;
    }

    private void openSecurityCenter() {
        if (!Account.getInstance().isLoggedIn()) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            loginIntent.putExtra("LauncherBy", AccountEntrySource.ACCOUNTSAFE);
            // The login request code is shared with switchUser. onActivityResult tells the two apart
            // by the "LauncherBy" value in the returned data.
            startActivityForResult(loginIntent, LoginHelper.REQUEST_CODE_LOGIN);
            Util.overridePendingTransition(getActivity(), R.anim.push_bottom_in, R.anim.options_panel_out);
        } else {
            // Logged in: loads the security center page; its request code 8450 makes
            // onActivityResult rebuild the screen when the page returns.
            Intent intent = new Intent(getActivity(), ActivityWeb.class);
            intent.putExtra("url", URL.appendURLParam(securityCenterUrl) + "&pk=client_secCenter");
            intent.putExtra("hideRightIcon", true);
            startActivityForResult(intent, 8450);
            Util.overridePendingTransition(getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Shares the login request code; a SwitchUser source matches neither branch in
     * onActivityResult, so a successful return only refetches user info and rebuilds if the
     * account is logged in with a user name.
     */
    private void switchUser() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("LauncherBy", AccountEntrySource.SwitchUser);
        startActivityForResult(intent, LoginHelper.REQUEST_CODE_LOGIN);
        Util.overridePendingTransition(getActivity(), R.anim.push_bottom_in, R.anim.options_panel_out);
    }

    private void fetchUserInfo() {
        UserInfoRequest request = new UserInfoRequest();
        // The response is handled by an AccountSafeCallback that is given this fragment.
        request.setListener(new AccountSafeCallback(this));
        request.requestUserInfo();
    }

    private void checkLoginState() {
        // The bind-phone view is updated early when the user name is missing or the account is
        // logged out; user info is requested in every case.
        if (!Account.getInstance().hasUserName() || !Account.getInstance().isLoggedIn()) {
            updateLoginView();
        }
        fetchUserInfo();
    }

    final void updateLoginView() {
        Activity activity = getActivity();
        // getActivity is null once the fragment is detached, so a late call is dropped instead of
        // failing.
        if (activity != null) {
            activity.runOnUiThread(new BindPhoneSummaryRunnable(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LoginHelper.REQUEST_CODE_LOGIN:
                // Any result other than RESULT_OK leaves the screen as it is.
                if (resultCode == Activity.RESULT_OK) {
                    fetchUserInfo();
                    if (data != null) {
                        AccountEntrySource entrySource = (AccountEntrySource)
                                data.getSerializableExtra("LauncherBy");
                        // Example: a logged-out tap on the security center returns here with
                        // ACCOUNTSAFE, and openSecurityCenter now takes the logged-in branch and
                        // opens the web page.
                        if (entrySource == AccountEntrySource.ACCOUNTSAFE) {
                            openSecurityCenter();
                        } else if (entrySource == AccountEntrySource.AppLock) {
                            appLockRequested = true;
                        }
                        // The rebuild is skipped when data is null, even after a successful login.
                        if (Account.getInstance().hasUserName() && Account.getInstance().isLoggedIn()) {
                            reloadPreferences();
                        }
                    }
                }
                break;
            // Returning from the security center page rebuilds the screen, whatever the result
            // code.
            case 8450:
                reloadPreferences();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same detached-activity guard as updateLoginView; MessageRunnable shows the message
     * on the UI thread.
     */
    final void showMessage(String msg) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new MessageRunnable(this, msg));
        }
    }

}
