/*
 * Opens the order page once login succeeds, using the activity held by the LoginDialogListener
 * that created it and the same URL steps as CloudEntrance.openOrders.
 */
package com.torbedor.iReader.Entrance;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.tools.Util;

class OpenOrderRunnable implements Runnable {
    final LoginDialogListener listener;

    OpenOrderRunnable(LoginDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String url = URL.appendURLParamNoSign(URL.URL_MY_ORDER);
        String finalUrl = Util.pinUrlParam(url, "");
        PluginRouter.startPage(listener.activity, finalUrl, null);
    }
}
