package com.ireader.ireadersdk;

import com.torbedor.iReader.voice.media.VoicePlayerManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginType;
import com.torbedor.iReader.account.ThirdPartyLoginTask;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.fragment.NovelFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's entry into the book reader: starting it, its novel tab, the reader account that the
 * app's own sign-in is bound to, and night mode kept the same on both sides.
 */
public final class IreaderApi {

    /**
     * Told once when the novel tab has shown its first store page.
     */
    public interface OnNovelShowListener {
        void onNovelShow();
    }

    /**
     * Told when the reader's night mode changes.
     */
    public interface NightChangeObserver {
        void onNightChanged(boolean nightMode);
    }

    private static final String SDK_REG_TYPE = "sdk";

    private static OnNovelShowListener sShowListener;
    private static NovelFragment sNovelFragment;
    private static final Map<NightChangeObserver, GlobalObserver.NightChangeObserver> sNightObservers = new HashMap<>();

    private IreaderApi() {
    }

    /**
     * The reader works in the app's process on the app's Application; PluginManager keeps the
     * app's class loader, package info and resources that loading and unloading page plug-ins swap.
     */
    public static void attachBaseContext(Application app) {
        IreaderApplication.getInstance();
        PluginManager.init(app);
    }

    public static void onCreate(Application app) {
        Account.getInstance().loadAccount(app, null);
        // The player is built once, on the main thread (its constructor refuses any other).
        VoicePlayerManager.getInstance();
    }

    // ---- the novel tab

    public static Fragment getNovelMainFragment(OnNovelShowListener listener) {
        sShowListener = listener;
        sNovelFragment = new NovelFragment();
        return sNovelFragment;
    }

    public static OnNovelShowListener getShowListener() {
        return sShowListener;
    }

    public static void resetShowListener() {
        sShowListener = null;
    }

    /**
     * True when the reader took the back press (closed one of its pages).
     */
    public static boolean onBackPress() {
        return sNovelFragment != null && sNovelFragment.handleBackPress();
    }

    public static void clickToTop() {
        if (sNovelFragment != null) {
            sNovelFragment.clickToTop();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sNovelFragment != null) {
            sNovelFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onDestroy() {
        sNovelFragment = null;
    }

    public static void jumpToBookDetail(Context context, String bookId) {
        String url = URL.URL_BOOK_ONLINE_DETAIL + bookId;
        if (context instanceof Activity) {
            OnlineLauncher.openOnlineFromActivity((Activity) context, url);
        } else {
            OnlineLauncher.openOnline(url);
        }
    }

    // ---- account

    /**
     * Binds the app's signed-in user to the reader through the token the app's server issued: the
     * reader's account server signs in the user the token names (as a third party's sign-in).
     */
    public static void bindSdkAccount(Context context, String userName, String token, HashMap<String, String> extraParams) {
        if (TextUtils.isEmpty(token)) {
            throw new IllegalStateException("no reader token to bind");
        }
        new ThirdPartyLoginTask().login(LoginType.AuthCode, userName, token, "");
    }

    /**
     * Keeps the token (a guest's) as the reader account's session, under the name given: without
     * one the reader is a guest, whoever was bound before.
     */
    public static void updateTrAccount(String userName, String token, HashMap<String, String> extraParams) {
        Account.getInstance().saveAccountInfo("", userName, SDK_REG_TYPE, "", token, "");
    }

    /**
     * Whether the reader is signed in as the account bindSdkAccount bound; one signed in on the
     * reader's own page is not bound, and the app's next sign-in binds its user in its place.
     */
    public static boolean bindAccountSuccess() {
        return Account.getInstance().isLogin() && Account.getInstance().getLoginType() == LoginType.AuthCode;
    }

    public static void logout(Context context) {
        Account.getInstance().logout();
    }

    // ---- night mode

    public static void changeNightMode(boolean nightMode) {
        ConfigMgr.getInstance().getGeneralConfig().changeNight(nightMode);
    }

    public static synchronized void registerNightChangeObserver(final NightChangeObserver observer) {
        if (observer == null || sNightObservers.containsKey(observer)) {
            return;
        }
        GlobalObserver.NightChangeObserver readerObserver = new GlobalObserver.NightChangeObserver() {
            @Override
            public void onNightChanged() {
                observer.onNightChanged(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
            }
        };
        sNightObservers.put(observer, readerObserver);
        GlobalObserver.getInstance().registerNightChangeObserver(readerObserver);
    }

    public static synchronized void unRgisterNightChangeObserver(NightChangeObserver observer) {
        GlobalObserver.NightChangeObserver readerObserver = sNightObservers.remove(observer);
        if (readerObserver != null) {
            GlobalObserver.getInstance().unRegisterNightChangeObserver(readerObserver);
        }
    }
}
