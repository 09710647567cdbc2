/*
 * Runs a screen that waits for a plugin to download and install and then hands off to it.
 * onActivityCreated registers PluginActionReceiver for three plugin broadcasts, reads url,
 * pluginId and version from the arguments, and requests the download. Broadcasts for this pluginId
 * come back as PluginResultRunnable on the view's handler, which sends failures to
 * handlePluginAction. The receiver is unregistered in onDestroy.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.plugin.dync.PluginUpdateManager;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.LoadPluginActivity;
import com.torbedor.iReader.ui.fragment.LoadPluginFragment;
import com.torbedor.iReader.ui.fragment.WebFragment;

public class LoadPluginPresenter extends FragmentPresenter<LoadPluginFragment> {
    public static final String KEY_URL = "url";
    public static final String KEY_PLUGIN_ID = "pluginId";
    public static final String KEY_PLUGIN_VERSION = "pluginVersion";
    public static final String KEY_ACTION_SUCCESS = "actionSuccess";
    /**
     * url and pluginId are package-private because PluginActionReceiver and PluginResultRunnable
     * read them.
     */
    String url;
    String pluginId;
    private double pluginVersion;
    /**
     * PluginResultRunnable sets this after launching the plugin, so that later install broadcasts
     * do not launch it again.
     */
    boolean pluginLaunched;
    private ActionObservable.ActionReceiver actionReceiver;

    public LoadPluginPresenter(LoadPluginFragment v) {
        super(v);
        actionReceiver = new PluginActionReceiver(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_plugin_download");
        intentFilter.addAction("action_plugin_install");
        intentFilter.addAction("action_plugin_info");
        ActionManager.registerBroadcastReceiver(actionReceiver, intentFilter);

        if (mView.getArguments() != null) {
            url = mView.getArguments().getString(KEY_URL);
            pluginId = mView.getArguments().getString(KEY_PLUGIN_ID);
            // getDouble returns 0.0 when the argument is missing.
            pluginVersion = mView.getArguments().getDouble(KEY_PLUGIN_VERSION);
        }

        // Without a plugin id the screen closes and no download is requested. The receiver
        // registered above stays registered until onDestroy.
        if (StringUtil.isEmpty(pluginId)) {
            if (mView.getActivity() instanceof LoadPluginActivity) {
                mView.getActivity().finish();
            } else if (mView.getCoverFragmentManager() != null) {
                mView.getCoverFragmentManager().finishFragment(mView);
            }
            return;
        }

        // A missing "isload" counts as true, so the download is requested unless the caller turns
        // it off.
        if (mView.getArguments().getBoolean("isload", true)) {
            PluginUpdateManager.getInstance().downloadPlugin(pluginId, pluginVersion, false);
        }
        // Shows the version already installed locally, before any broadcast arrives.
        mView.showPluginVersion(String.valueOf(PluginUpdateManager.getInstance().getLocalVersion(pluginId)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The download is requested again every time the screen resumes, unless the caller passed isload false.
        if (mView.getArguments() == null || mView.getArguments().getBoolean("isload", true)) {
            PluginUpdateManager.getInstance().downloadPlugin(pluginId, pluginVersion, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionManager.unregisterBroadcastReceiver(actionReceiver);
    }

    /**
     * PluginResultRunnable calls this for broadcasts whose actionSuccess extra is false. A
     * redirect happens only when a non-empty url exists and the action is install, or info with
     * noPlugin true. In LoadPluginActivity it opens ActivityOnline with the url and finishes;
     * elsewhere an http url replaces this fragment with a WebFragment built from the same
     * arguments. In every other case the view's onPluginAction decides.
     */
    void handlePluginAction(Intent intent) {
        String action = intent.getAction();
        boolean isDownloadFinished = "action_plugin_info".equalsIgnoreCase(action) &&
                intent.getBooleanExtra("noPlugin", false);

        if ((isDownloadFinished || "action_plugin_install".equalsIgnoreCase(action))
                && !StringUtil.isEmpty(url)) {
            if (mView.getActivity() instanceof LoadPluginActivity) {
                Intent toOnline = new Intent(mView.getActivity(), ActivityOnline.class);
                toOnline.putExtra("url", url);
                mView.startActivity(toOnline);
                Util.overridePendingTransition(mView.getActivity(), 0, 0);
                mView.getActivity().finish();
                return;
            } else if (mView.getCoverFragmentManager() != null && url.toLowerCase().startsWith("http")) {
                mView.getCoverFragmentManager().replaceFragment(mView, WebFragment.newInstance(mView.getArguments()));
                return;
            }
        }
        mView.onPluginAction(action);
    }

    /**
     * Requests the download again only for info or download actions; install and any other action
     * are ignored.
     */
    public void loadOnAction(String action) {
        if ("action_plugin_info".equalsIgnoreCase(action) ||
                "action_plugin_download".equalsIgnoreCase(action)) {
            PluginUpdateManager.getInstance().downloadPlugin(pluginId, pluginVersion, false);
        }
    }
}
