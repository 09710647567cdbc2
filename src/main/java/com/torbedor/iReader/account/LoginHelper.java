package com.torbedor.iReader.account;

import android.app.Activity;
import android.content.Intent;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

/**
 * Runs an action that needs a signed-in user: at once when the user is signed in, otherwise after
 * the sign-in screen (LoginActivity) reports success through notifyLoginResult; a failed or
 * abandoned sign-in runs the failure action instead.
 */
public final class LoginHelper {
    /** The request code of the sign-in screen. */
    public static final int REQUEST_CODE_LOGIN = 28672;

    public interface LoginCallback {
        void onLoginResult(boolean result);
    }

    private static Runnable sPendingAction;
    private static Runnable sFailedAction;
    private static LoginCallback sCallback;

    private LoginHelper() {
    }

    public static void launchLogin(Activity activity) {
        launchLogin(activity, REQUEST_CODE_LOGIN, AccountEntrySource.Person);
    }

    public static void startLogin(Activity activity) {
        launchLogin(activity);
    }

    private static void launchLogin(Activity activity, int requestCode, AccountEntrySource source) {
        if (activity == null) {
            activity = APP.getCurrActivity();
        }
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("LauncherBy", source);
        activity.startActivityForResult(intent, requestCode > 0 ? requestCode : REQUEST_CODE_LOGIN);
        Util.overridePendingTransition(activity, R.anim.push_bottom_in, R.anim.options_panel_out);
    }

    public static void login(Activity activity, Runnable action) {
        login(activity, action, 0);
    }

    public static void login(Activity activity, Runnable action, int requestCode) {
        runWithLogin(activity, action, requestCode, 0, false, AccountEntrySource.Person);
    }

    /**
     * @param delay  milliseconds after which the action runs when the user is already signed in
     * @param force  open the sign-in screen even when the user is signed in
     */
    public static void runWithLogin(Activity activity, Runnable action, int requestCode, int delay, boolean force,
                                    AccountEntrySource source) {
        if (!force && Account.getInstance().isLoggedIn()) {
            if (action != null) {
                IreaderApplication.getInstance().getHandler().postDelayed(action, Math.max(delay, 0));
            }
            return;
        }
        synchronized (LoginHelper.class) {
            sPendingAction = action;
            sFailedAction = null;
            sCallback = null;
        }
        launchLogin(activity, requestCode, source);
    }

    /**
     * A step that only a signed-in user may take (type names it): a signed-in user goes on at once;
     * otherwise the sign-in screen opens with loginTip shown, and listener hears how it ended.
     */
    public static void checkLogin(String type, Runnable action, LoginCallback listener, String loginTip,
                                  String phoneTip, String content, Runnable failedAction) {
        if (Account.getInstance().isLoggedIn()) {
            if (action != null) {
                action.run();
            }
            return;
        }
        synchronized (LoginHelper.class) {
            sPendingAction = action;
            sFailedAction = failedAction;
            sCallback = listener;
        }
        APP.showToast(loginTip);
        launchLogin(APP.getCurrActivity(), REQUEST_CODE_LOGIN, AccountEntrySource.Person);
    }

    /**
     * The sign-in ended. Runs the waiting action (success) or failure action and forgets them.
     *
     * @return 0 when no waiting action opened anything, so the sign-in screen closes with its own
     * animation; 1 when an action ran
     */
    public static int notifyLoginResult(boolean success) {
        Runnable action;
        Runnable failed;
        LoginCallback callback;
        synchronized (LoginHelper.class) {
            action = sPendingAction;
            failed = sFailedAction;
            callback = sCallback;
            sPendingAction = null;
            sFailedAction = null;
            sCallback = null;
        }
        if (callback != null) {
            callback.onLoginResult(success);
        }
        Runnable run = success ? action : failed;
        if (run != null) {
            run.run();
            return 1;
        }
        return 0;
    }
}
