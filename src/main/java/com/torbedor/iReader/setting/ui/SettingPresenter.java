/*
 * Presenter for the settings fragment. Each public method handles one settings entry: it opens an
 * activity, a plugin page or an online page, or changes some state. Most of them record a click
 * event with page type "setting". Cache clearing runs on a CacheCleaner thread and ends when
 * message 900 comes back through the view's handler. Logout first shows a confirm dialog whose
 * listener performs the logout. Night mode goes through a ConfigChanger that is created on first
 * use.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;

import app.download2.AccountSafeHelper;

public class SettingPresenter extends FragmentPresenter<FragmentSetting> {

    private ConfigChanger configChanger;

    private CacheCleaner cacheCleaner;

    public SettingPresenter(FragmentSetting view) {
        super(view);
        // mView is set again after super(view); LogoutDialogListener reaches the fragment through
        // it.
        this.mView = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        switch (msg.what) {
            // cache cleaning finished
            case 900:
                // Clearing the field lets the next clearCache call start a new cleaner. Message 4
                // is then sent through APP and a success toast is shown.
                cacheCleaner = null;
                APP.sendEmptyMessage(4);
                APP.showToast(APP.getResources().getString(R.string.clean_cache_succ));
                result = true;
                break;
            default:
                break;
        }
        // Messages not handled here fall through to the base presenter.
        return result || super.handleMessage(msg);
    }


    public void clearCache() {
        // Only one cleaner runs at a time; a tap while one is running only records the click.
        if (cacheCleaner == null) {
            cacheCleaner = new CacheCleaner(getView().getHandler(), PATH.getCacheDir());
            cacheCleaner.start();
        }
        recordClick("clear_cache");
    }

    public void logout() {
        BEvent.event("exit_login");
        ((ActivityBase) getView().getActivity()).setDialogEventListener(new LogoutDialogListener(this), null);
        // The listener is registered first, so the dialog's confirm button reaches
        // LogoutDialogListener. The message carries the title and tip text in obj and the button
        // label array in arg1.
        Message msg = new Message();
        String message[] = new String[2];
        message[0] = APP.getString(R.string.logout_account);
        message[1] = APP.getString(R.string.logout_account_tip);
        msg.what = 3103;
        msg.arg1 = R.array.alert_btn_d;
        msg.arg2 = 0;
        msg.obj = message;
        APP.getCurrHandler().sendMessage(msg);
        recordClick("logoff");
    }

    public void openAccountSafety() {
        Intent intent = new Intent(getView().getActivity(), ActivitySettingAccountSafety.class);
        APP.startActivity(intent);
        Util.overridePendingTransition(getView().getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        recordClick("safety");

    }

    public void openSettingPlugin() {
        AccountSafeHelper safeHelper = new AccountSafeHelper();
        safeHelper.open(getView().getActivity(), null);
    }

    public void openMessageNotification() {
        Intent intent = new Intent(getView().getActivity(), ActivityMessageNotification.class);
        APP.startActivity(intent);
        Util.overridePendingTransition(getView().getActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    public void openReadSetting() {
        ReadSettingLauncher.start(getView().getActivity(), "default");
        Util.overridePendingTransition(getView().getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        recordClick("read_set");
    }

    public void openAbout() {
        // Starts from the current activity rather than from the fragment's activity.
        PluginRouter.startPage(APP.getCurrActivity(), PluginRouter.pageUrl("AboutFragment"), null);
        recordClick("about");
    }

    public void setNightMode(boolean isNight) {
        if (configChanger == null) {
            configChanger = new ConfigChanger();
        }
        // Night mode is applied first. The activity is told only when it is an ActivityMySetting.
        // The click records "open" or "close".
        configChanger.enableNightMode(isNight, false);
        if (getView() != null && getView().getActivity() != null) {
            if (getView().getActivity() instanceof ActivityMySetting)
                ((ActivityMySetting) getView().getActivity()).onNightModeChanged(isNight);
        }
        recordClickWithExt("night_mode", isNight ? "open" : "close");
    }

    public void openPreference() {
        // Returns without recording a click when the fragment or its activity is gone.
        if (getView() == null || getView().getActivity() == null) {
            return;
        }
        BaseFragment fragment = PluginRouter.createPluginFragment(PluginRouter.pluginUrl("pluginwebdiff_bookstore3") + "/ModifyReadPreferenceFragment", null);
        // If the plugin fragment cannot be created, only the click is recorded.
        if (fragment != null) {
            ((ActivityBase) getView().getActivity()).getCoverFragmentManager().startFragment(fragment);
        }
        recordClick("preference");
    }

    public void openFont(){
        Plugin.startFont(getView().getActivity(), null, 0);
        recordClick("font");
    }


    public void openBackup(){
        Intent intent = new Intent(getView().getActivity(), ActivitySettingBackup.class);
        APP.startActivity(intent);
        Util.overridePendingTransition(getView().getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        recordClick("backup");
    }


    public void editData() {
        // When logged in, the user-info page opens at once; otherwise the same runnable is handed
        // to LoginHelper.login.
        Runnable runnable = new UserInfoRunnable(this);
        if (PluginRely.isLoginSuccess()) {
            runnable.run();
        } else {
            LoginHelper.login(getView().getActivity(), runnable, 0);
        }
        recordClick("data_edit");
    }

    private void recordClick(String res){
        EventMapData mapData = new EventMapData();
        mapData.page_type = "setting";
        mapData.cli_res_type = res;
        Util.clickEvent(mapData);
    }

    /**
     * Same as recordClick, plus an ext map whose "type" key holds extValue, such as "open" when
     * night mode is turned on.
     */
    private void recordClickWithExt(String res, String extValue){
        EventMapData mapData = new EventMapData();
        mapData.page_type = "setting";
        mapData.cli_res_type = res;
        ArrayMap map = new ArrayMap<>();
        map.put("type",extValue);
        mapData.ext = map;
        Util.clickEvent(mapData);
    }

    public void openAgreement(){
        // Both agreement pages are built on URL.URL_BASE_PHP and opened through OnlineLauncher.
        String url = URL.URL_BASE_PHP + "/fe3/zybook/other/statement/agreement.html";
        OnlineLauncher.openOnline(url);
    }

    public void openPrivacyAgreement(){
        String url = URL.URL_BASE_PHP + "/fe3/zybook/other/statement/privacyagreement.html";
        OnlineLauncher.openOnline(url);
    }

}
