/*
 * Posted to the handler by uninstallPlugin when a dialog is wanted; it shows a progress dialog
 * with the plugin_uninstalling text.
 */
package com.torbedor.iReader.plugin;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

class ShowUninstallDialogTask implements Runnable {
    final PluginInstaller installer;

    ShowUninstallDialogTask(PluginInstaller installer) {
        this.installer = installer;
    }

    @Override
    public void run() {
        APP.showProgressDialog(APP.getString(R.string.plugin_uninstalling));
    }
}
