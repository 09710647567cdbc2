/*
 * Handles one plugin broadcast on the view's handler. If the actionSuccess extra is false it goes
 * to handlePluginAction; a missing extra counts as true. A successful download refreshes the shown
 * local version. A successful install resolves url and arguments through PluginRouter and launches
 * the result once, guarded by pluginLaunched. Other successful actions, such as
 * action_plugin_info, do nothing here.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Intent;

import com.torbedor.iReader.plugin.dync.PluginLauncher;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.plugin.dync.PluginUpdateManager;
import com.torbedor.iReader.ui.activity.LoadPluginActivity;
import com.torbedor.iReader.ui.fragment.LoadPluginFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

class PluginResultRunnable implements Runnable {
    final PluginActionReceiver receiver;
    final Intent intent;

    PluginResultRunnable(PluginActionReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The runnable was posted earlier, so the view may be gone by the time it runs.
        if (receiver.presenter.mView == null) {
            return;
        }

        if (!intent.getBooleanExtra(LoadPluginPresenter.KEY_ACTION_SUCCESS, true)) {
            receiver.presenter.handlePluginAction(intent);
            return;
        }

        if ("action_plugin_download".equalsIgnoreCase(intent.getAction())) {
            receiver.presenter.mView.showPluginVersion(String.valueOf(PluginUpdateManager.getInstance().getLocalVersion(receiver.presenter.pluginId)));
        } else if ("action_plugin_install".equalsIgnoreCase(intent.getAction())) {
            // After one launch, repeated install broadcasts are ignored.
            if (receiver.presenter.pluginLaunched) {
                return;
            }
            PluginLauncher pluginLauncher = PluginRouter.resolvePluginRoute(receiver.presenter.url, receiver.presenter.mView.getArguments());
            // When no launcher resolves, the flag stays false, so a later install broadcast can
            // try again.
            if (pluginLauncher != null && receiver.presenter.mView != null) {
                // type 1 launches an activity, type 2 a fragment
                if (1 == pluginLauncher.type
                        && pluginLauncher.targetClass != LoadPluginActivity.class) {
                    // Starts the target activity with no transition; FinishRunnable closes this
                    // screen 400 ms later.
                    receiver.presenter.mView.startActivity(pluginLauncher.createIntent(receiver.presenter.mView.getActivity()));
                    receiver.presenter.mView.getActivity().overridePendingTransition(0, 0);
                    receiver.presenter.mView.getHandler().postDelayed(new FinishRunnable(this), 400);
                } else if (2 == pluginLauncher.type
                        && pluginLauncher.targetClass != LoadPluginFragment.class) {
                    // This branch is skipped when the route resolves to LoadPluginFragment itself,
                    // and the code falls to the return below.
                    BaseFragment f = pluginLauncher.createFragment();
                    if (f != null) {
                        // Copies this fragment's request code to the new fragment.
                        f.setRequestCode(receiver.presenter.mView.getRequestCode());
                        receiver.presenter.mView.getCoverFragmentManager().replaceFragment(receiver.presenter.mView, f);
                    } else {
                        // A null fragment is reported as a failed download, yet the flag below is
                        // still set.
                        PluginUpdateManager.getInstance().onPluginDownloadFailed(receiver.presenter.pluginId);
                    }
                } else {
                    // Other launcher types, or a route back to the loading activity or fragment,
                    // return without setting the flag.
                    return;
                }
                receiver.presenter.pluginLaunched = true;
            }
        }
    }
}
