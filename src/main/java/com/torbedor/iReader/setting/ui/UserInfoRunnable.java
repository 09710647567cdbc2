/*
 * Opens the user-info page through the plugin router from the presenter's activity. It does
 * nothing when the fragment or its activity is gone.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.tools.Util;

class UserInfoRunnable implements Runnable {
    final SettingPresenter presenter;

    UserInfoRunnable(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // This runnable can be handed to LoginHelper.login, so the view is checked when it
        // actually runs.
        if (presenter.getView() == null || presenter.getView().getActivity() == null) {
            return;
        }
        String url = URL.URL_USER_INFO;
        url = Util.pinUrlParam(url, "");
        PluginRouter.startPage(presenter.getView().getActivity(), url, null);
    }
}
